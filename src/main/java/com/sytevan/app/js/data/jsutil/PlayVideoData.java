/*
 * Carries a video playback request from JSON: URL, mute flag, start offset and close handler name.
 * Only the mute flag is turned into a boolean; the others come back as stored.
 */
package com.sytevan.app.js.data.jsutil;

import com.google.gson.annotations.SerializedName;

/**
 * 播放视频参数
 */

public class PlayVideoData {
    /**
     * 视频播放地址
     */
    @SerializedName("url")
    private String url;
    /**
     * 是否静音播放。1：静音；0：非静音
     */
    @SerializedName("isMuted")
    private int isMuted;
    /**
     * 视频起播位置，单位秒，默认值：0
     * 示例：10
     */
    @SerializedName("start")
    private int start;
    /**
     * 关闭视频播放callback事件名称
     */
    @SerializedName("closeHandler")
    private String closeHandler;

    public String getUrl() {
        return url;
    }

    public int getStart() {
        return start;
    }


    /**
     * True only when isMuted is exactly 1; 0, an absent key or any other number such as 2 gives
     * false.
     */
    public boolean getIsMuted() {
        return isMuted == 1;
    }

    public String getCloseHandler() {
        return closeHandler;
    }
}
