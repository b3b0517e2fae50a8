/*
 * Gson model for a vehicle licence OCR result. It exposes the plate number, engine number and
 * registered owner name parsed from JSON.
 */
package com.sytevan.app.bean.ocr;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 行驶证OCR识别结果
 */
public class VehicleLicenseBean {

    @SerializedName("plate_number")
    private String plateNumber;

    @SerializedName("engine_no")
    private String engineNo;

    /**
     * 所有人
     */
    @SerializedName("name")
    private String name;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getName() {
        return name;
    }
}
