/*
 * Carries a route request from JSON, with destination and departure as plain strings; a missing
 * key makes its getter return null, and no format is checked here.
 */
package com.sytevan.app.js.data.device;

import com.google.gson.annotations.SerializedName;

/**
 * 路径规划参数
 */

public class NavigationData {
    /**
     * 目的地位置
     */
    @SerializedName("destination")
    private String destination;
    /**
     * 出发地位置
     */
    @SerializedName("departure")
    private String departure;

    public String getDestination() {
        return destination;
    }

    public String getDeparture() {
        return departure;
    }
}
