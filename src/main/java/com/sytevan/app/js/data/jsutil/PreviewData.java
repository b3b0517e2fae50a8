/*
 * Carries an image preview request from JSON: the current URL, the full URL list, a type string
 * and a raw mute integer. Setters return this, so code can also build one in a single chained
 * expression, such as new PreviewData().setCurrent(u).setUrls(list).
 */
package com.sytevan.app.js.data.jsutil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 大图预览参数
 */

public class PreviewData {
    /**
     * 当前预览的图片地址
     */
    @SerializedName("current")
    private String current;
    /**
     * 可预览的所有图片地址
     */
    @SerializedName("urls")
    private List<String> urls;
    /**
     * 图片类型
     */
    @SerializedName("type")
    private String type;
    /**
     * 是否静音，0 or 1，1静音，0非静音
     */
    @SerializedName("isMuted")
    private int isMuted;

    public String getCurrent() {
        return current;
    }

    public List<String> getUrls() {
        return urls;
    }

    public PreviewData setCurrent(String current) {
        this.current = current;
        return this;
    }

    /**
     * Keeps the given list reference itself, so later changes the caller makes to that list show
     * through getUrls.
     */
    public PreviewData setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    public String getType() {
        return type;
    }

    public PreviewData setType(String type) {
        this.type = type;
        return this;
    }

    public int getIsMuted() {
        return isMuted;
    }

    public PreviewData setIsMuted(int isMuted) {
        this.isMuted = isMuted;
        return this;
    }
}
