/*
 * Carries an OCR request from JSON, pairing a type string with an isFront flag; the flag comes
 * back as the raw integer, 0 when absent.
 */
package com.sytevan.app.js.data.jsutil;

import com.google.gson.annotations.SerializedName;

/**
 * OCR识别参数
 */

public class OCRData {
    /**
     * OCR识别类型
     */
    @SerializedName("type")
    private String type;
    /**
     * 是否正面，1正面，0反面
     */
    @SerializedName("isFront")
    private int isFront;

    public String getType() {
        return type;
    }

    public int getIsFront() {
        return isFront;
    }
}
