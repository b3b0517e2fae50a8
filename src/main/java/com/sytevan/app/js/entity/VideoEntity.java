/*
 * Gson model of playback progress as whole-number total and current position; only setters exist,
 * so values are read back only through serialization.
 */
package com.sytevan.app.js.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 播放进度实体
 */
public class VideoEntity {

    /**
     * 总长度
     */
    @SerializedName("totalTime")
    private int totalTime;

    /**
     * 当前位置
     */
    @SerializedName("currentTime")
    private int currentTime;

    public VideoEntity setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    public VideoEntity setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
        return this;
    }
}
