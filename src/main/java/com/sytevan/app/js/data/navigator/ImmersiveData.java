/*
 * Carries one status bar mode string from JSON for immersive display, null when absent.
 */
package com.sytevan.app.js.data.navigator;

import com.google.gson.annotations.SerializedName;

/**
 * 沉浸式。
 */

public class ImmersiveData {
    /**
     * 状态栏模式
     */
    @SerializedName("statusBarMode")
    private String statusBarMode;

    public String getStatusBarMode() {
        return statusBarMode;
    }
}
