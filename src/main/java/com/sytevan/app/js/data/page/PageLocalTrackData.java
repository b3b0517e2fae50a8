/*
 * Carries a track request from JSON with a task code and a finish flag; the flag comes back as the
 * raw integer, 0 when absent.
 */
package com.sytevan.app.js.data.page;

import com.google.gson.annotations.SerializedName;

/**
 * 开启轨迹
 */

public class PageLocalTrackData {
    /**
     * 任务代码
     */
    @SerializedName("taskCode")
    private String taskCode;
    /**
     * 是否关闭定位功能。0:不关闭定位，1:关闭定位
     */
    @SerializedName("finish")
    private int finish;

    public int getFinish() {
        return finish;
    }

    public String getTaskCode() {
        return taskCode;
    }
}
