/*
 * Gson model describing the current device: identifier, network type, system and model names and
 * versions, screen size and status bar height. Every value, including the sizes, is held as a
 * String, so the JSON carries them quoted, for example "1080" rather than 1080. Setters return
 * this, so the object can be filled in one chained expression.
 */
package com.sytevan.app.js.entity;

import com.google.gson.annotations.SerializedName;

public class DeviceEntity {
    /**
     * The JSON key equals the field name for every field here, so the annotations only pin the
     * names against a field rename.
     */
    @SerializedName("deviceId")
    private String deviceId;//设备唯一标识符
    @SerializedName("netWorkType")
    private String netWorkType;//网络类型
    @SerializedName("systemName")
    private String systemName;//系统名称
    @SerializedName("systemVersion")
    private String systemVersion;//系统版本
    @SerializedName("model")
    private String model;//设备型号
    @SerializedName("modelVersion")
    private String modelVersion;//型号版本
    /**
     * Stored as text; a reader needing arithmetic must parse it and handle null or non-numeric
     * values.
     */
    @SerializedName("width")
    private String width;//设备尺寸width
    @SerializedName("height")
    private String height;//设备尺寸height
    /**
     * Also a String, and this class fixes no unit for it.
     */
    @SerializedName("statusHeight")
    private String statusHeight;//状态栏高度

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceEntity setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getNetWorkType() {
        return netWorkType;
    }

    public DeviceEntity setNetWorkType(String netWorkType) {
        this.netWorkType = netWorkType;
        return this;
    }

    public String getSystemName() {
        return systemName;
    }

    public DeviceEntity setSystemName(String systemName) {
        this.systemName = systemName;
        return this;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public DeviceEntity setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
        return this;
    }

    public String getModel() {
        return model;
    }

    public DeviceEntity setModel(String model) {
        this.model = model;
        return this;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public DeviceEntity setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
        return this;
    }

    public String getWidth() {
        return width;
    }

    public DeviceEntity setWidth(String width) {
        this.width = width;
        return this;
    }

    public String getHeight() {
        return height;
    }

    public DeviceEntity setHeight(String height) {
        this.height = height;
        return this;
    }

    public String getStatusHeight() {
        return statusHeight;
    }

    public DeviceEntity setStatusHeight(String statusHeight) {
        this.statusHeight = statusHeight;
        return this;
    }
}
