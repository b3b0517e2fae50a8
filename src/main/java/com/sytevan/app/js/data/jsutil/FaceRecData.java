/*
 * Carries the face recognition isCompare flag from JSON, returned as the raw integer and 0 when
 * absent.
 */
package com.sytevan.app.js.data.jsutil;

import com.google.gson.annotations.SerializedName;

/**
 * 人脸识别参数
 */

public class FaceRecData {
    /**
     * 值为1时进行人脸比对
     */
    @SerializedName("isCompare")
    private int isCompare;

    public int getIsCompare() {
        return isCompare;
    }
}
