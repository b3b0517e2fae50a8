/*
 * Carries the text for the right side of the title bar from JSON, null when absent.
 */
package com.sytevan.app.js.data.navigator;

import com.google.gson.annotations.SerializedName;

/**
 * 设置标题右侧文字
 */

public class NavigatorTextData {
    /**
     * 标题右侧文字
     */
    @SerializedName("rightText")
    private String rightText;

    public String getRightText() {
        return rightText;
    }
}
