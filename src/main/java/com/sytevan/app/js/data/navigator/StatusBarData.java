/*
 * Carries status bar settings from JSON: a show flag as a raw integer, a mode string and a
 * background color string. Nothing is parsed or checked here; absent keys give 0 or null.
 */
package com.sytevan.app.js.data.navigator;

import com.google.gson.annotations.SerializedName;

/**
 * 状态栏设置
 */

public class StatusBarData {
    /**
     * 是否显示状态栏
     */
    @SerializedName("show")
    private int show;
    /**
     * 状态栏模式
     */
    @SerializedName("mode")
    private String mode;
    /**
     * 状态栏背景颜色
     */
    @SerializedName("backgroundColor")
    private String backgroundColor;

    public int getShow() {
        return show;
    }

    public String getMode() {
        return mode;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
