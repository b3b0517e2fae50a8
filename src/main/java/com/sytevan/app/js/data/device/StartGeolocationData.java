/*
 * Carries one task code string from JSON for starting location updates, null when the key is
 * absent.
 */
package com.sytevan.app.js.data.device;

import com.google.gson.annotations.SerializedName;

/**
 * 开启定位参数
 */

public class StartGeolocationData {
    /**
     * 任务ID。定位任务的唯一标识符
     */
    @SerializedName("taskCode")
    private String taskCode;

    public String getTaskCode() {
        return taskCode;
    }
}
