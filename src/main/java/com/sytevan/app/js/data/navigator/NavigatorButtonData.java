/*
 * Carries a title-bar button request from JSON: a show flag kept as the raw integer, 0 when
 * absent, plus text and icon URL strings that stay null when omitted.
 */
package com.sytevan.app.js.data.navigator;

import com.google.gson.annotations.SerializedName;

/**
 * 标题栏按钮参数
 */

public class NavigatorButtonData {
    /**
     * 是否显示，1是显示，0是隐藏。
     */
    @SerializedName("show")
    private int show;
    /**
     * 按钮文字
     */
    @SerializedName("text")
    private String text;
    /**
     * 按钮图片地址
     */
    @SerializedName("icon")
    private String icon;

    public int getShow() {
        return show;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }
}
