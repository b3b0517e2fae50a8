/*
 * Carries one integer vibration duration from JSON; an absent key leaves it at 0.
 */
package com.sytevan.app.js.data.device;

import com.google.gson.annotations.SerializedName;

/**
 * 设备震动参数
 */

public class VibrateData {
    /**
     * 震动时间
     */
    @SerializedName("duration")
    private int duration;

    public int getDuration() {
        return duration;
    }
}
