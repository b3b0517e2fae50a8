/*
 * Holds watermark settings bound from the JSON keys text, image and position: a list of text
 * lines, a logo image URL and an integer position. Position stays 7 when the JSON omits it,
 * because Gson runs the field initializer through the implicit no-arg constructor. Setters return
 * this so code can build one directly.
 */
package com.sytevan.app.js.data.jsutil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图片水印信息
 */

public class WatermarkInfoData {

    /**
     * 水印文字列表
     */
    @SerializedName("text")
    private List<String> watermarkList;
    /**
     * 水印图片地址
     */
    @SerializedName("image")
    private String logoUrl;
    /**
     * 水印位置
     */
    @SerializedName("position")
    private int position = 7;

    public List<String> getWatermarkList() {
        return watermarkList;
    }

    public WatermarkInfoData setWatermarkList(List<String> watermarkList) {
        this.watermarkList = watermarkList;
        return this;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public WatermarkInfoData setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public WatermarkInfoData setPosition(int position) {
        this.position = position;
        return this;
    }
}
