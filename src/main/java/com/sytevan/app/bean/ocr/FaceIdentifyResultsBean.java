/*
 * Gson model for a face comparison reply that holds only the similarity score.
 */
package com.sytevan.app.bean.ocr;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 人脸比对结果
 */
public class FaceIdentifyResultsBean {

    /**
     * 相似度得分
     */
    @SerializedName("score")
    private float score;

    public float getScore() {
        return score;
    }
}
