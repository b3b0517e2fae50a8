/*
 * Gson model for an ID card OCR result that exposes the holder's name and the ID number.
 */
package com.sytevan.app.bean.ocr;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 身份证OCR识别结果
 */
public class IDCardBean {

    @SerializedName("name")
    private String name;

    @SerializedName("id_card_number")
    private String idCardNumber;

    public String getName() {
        return name;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }
}
