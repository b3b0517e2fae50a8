/*
 * Carries a page title and an optional subtitle from JSON; either getter returns null when its key
 * is absent.
 */
package com.sytevan.app.js.data.navigator;

import com.google.gson.annotations.SerializedName;

/**
 * 设置页面标题
 */

public class TitleData {
    /**
     * 需要设置的标题文字
     */
    @SerializedName("title")
    private String title;
    /**
     * 副标题
     */
    @SerializedName("subTitle")
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
