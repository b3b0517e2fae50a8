/*
 * Carries a request from JSON to open a page. It combines a name, a web URL, a title and a nested
 * ConfigDetailBean style with the isExist, animate and data fields also found in OpenLocalData.
 * Fields are read only through getters, and an absent key leaves null, or 0 for isExist.
 */
package com.sytevan.app.js.data.page;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.sytevan.app.js.jumprouter.ConfigDetailBean;

/**
 * 打开页面参数
 */

public class PushData {
    /**
     * 页面名称
     */
    @SerializedName("name")
    private String name;
    /**
     * 打开的新链接地址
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
    /**
     * 页面已存在时的处理方式
     */
    @SerializedName("isExist")
    private int isExist;
    /**
     * 打开动画
     */
    @SerializedName("animate")
    private String animate;
    /**
     * 传给打开页面的数据
     */
    @SerializedName("data")
    private JsonObject data;

    public String getPageUrl() {
        return pageUrl;
    }

    public String getTitle() {
        return title;
    }

    public ConfigDetailBean getPageStyle() {
        return pageStyle;
    }

    public int getIsExist() {
        return isExist;
    }

    public String getAnimate() {
        return animate;
    }

    /**
     * Returns the raw JsonObject; its contents are not bound to any type here.
     */
    public JsonObject getData() {
        return data;
    }

    public String getName() {
        return name;
    }
}
