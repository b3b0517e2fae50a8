/*
 * Gson model that carries a single home banner address, read from the JSON key banner_url.
 */
package com.sytevan.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 首页banner
 */
public class HomeBannerBean {

    @SerializedName("banner_url")
    private String bannerUrl;

    public String getBannerUrl() {
        return bannerUrl;
    }
}
