/*
 * Gson model for a driver licence OCR result. It exposes the holder name, the licence number and
 * the permitted vehicle class, each read from its snake_case JSON key.
 */
package com.sytevan.app.bean.ocr;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 驾驶证OCR识别结果
 */
public class DriverLicenseBean {

    @SerializedName("name")
    private String name;

    /**
     * 证号
     */
    @SerializedName("credential_number")
    private String credentialNumber;

    /**
     * 准驾车型
     */
    @SerializedName("quasi_driving_model")
    private String quasiDrivingModel;

    public String getName() {
        return name;
    }

    public String getCredentialNumber() {
        return credentialNumber;
    }

    public String getQuasiDrivingModel() {
        return quasiDrivingModel;
    }
}
