/*
 * Carries a request from JSON to open a web page: its URL, a title, and a pageStyle object that
 * Gson fills as a nested ConfigDetailBean. All three are read only through getters and stay null
 * when absent.
 */
package com.sytevan.app.js.data.page;

import com.google.gson.annotations.SerializedName;
import com.sytevan.app.js.jumprouter.ConfigDetailBean;

/**
 * 打开web
 */

public class OpenData {
    /**
     * 打开web页面的URL
     */
    @SerializedName("pageUrl")
    private String pageUrl;
    /**
     * 打开标题
     */
    @SerializedName("title")
    private String title;
    /**
     * 打开页面参数设置
     */
    @SerializedName("pageStyle")
    private ConfigDetailBean pageStyle;

    public String getPageUrl() {
        return pageUrl;
    }

    public String getTitle() {
        return title;
    }

    public ConfigDetailBean getPageStyle() {
        return pageStyle;
    }
}
