/*
 * Carries a live stream request from JSON: access token, device serial, camera index, title,
 * location and an integer id. cameraIndex stays 1 when the JSON omits it, because the field
 * initializer runs in the implicit no-arg constructor Gson uses. Only id and cameraIndex have
 * setters, and both return this for chaining.
 */
package com.sytevan.app.js.data.page;

import com.google.gson.annotations.SerializedName;

/**
 * 直播参数
 */

public class PageLiveData {
    /**
     * 访问令牌
     */
    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("deviceSerial")
    private String deviceSerial;
    /**
     * 摄像头索引号, 默认为1
     */
    @SerializedName("cameraIndex")
    private int cameraIndex = 1;
    /**
     * 设备名称
     */
    @SerializedName("title")
    private String title;
    /**
     * 设备位置
     */
    @SerializedName("location")
    private String location;

    /**
     * 0 when absent, since an int field cannot hold null.
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }

    public PageLiveData setId(int id) {
        this.id = id;
        return this;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public PageLiveData setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }
}
