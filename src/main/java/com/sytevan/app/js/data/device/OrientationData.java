/*
 * Carries a screen orientation value from JSON, which stays 1 when the orientation key is omitted.
 */
package com.sytevan.app.js.data.device;

import com.google.gson.annotations.SerializedName;

/**
 * 设置屏幕参数
 */

public class OrientationData {
    /**
     * 屏幕方向，不传参数默认为1
     */
    @SerializedName("orientation")
    private int orientation = 1;

    public int getOrientation() {
        return orientation;
    }
}
