/*
 * Gson model for the page's image picking request: the maximum count and the allowed size and
 * source options.
 */
package com.sytevan.app.js.data.jsutil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片参数
 */
public class ChooseImageData {

    /**
     * 最多可选数量
     */
    @SerializedName("count")
    private int count;
    /**
     * 图片尺寸："original"、"compressed"
     */
    @SerializedName("sizeType")
    private List<String> sizeType = new ArrayList<>();
    /**
     * 来源："album"、"camera"
     */
    @SerializedName("sourceType")
    private List<String> sourceType = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public List<String> getSizeType() {
        return sizeType;
    }

    public List<String> getSourceType() {
        return sourceType;
    }
}
