/*
 * Carries a request from JSON to open a local page by name, with an isExist integer, an animation
 * string and free-form data. The data field keeps the raw JsonObject, so its keys are not bound to
 * any type here and whatever reads getData must interpret them.
 */
package com.sytevan.app.js.data.page;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 打开本地页面参数
 */

public class OpenLocalData {
    /**
     * 本地页面名字
     */
    @SerializedName("pageName")
    private String pageName;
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

    public String getPageName() {
        return pageName;
    }

    public int getIsExist() {
        return isExist;
    }

    public String getAnimate() {
        return animate;
    }

    public JsonObject getData() {
        return data;
    }
}
