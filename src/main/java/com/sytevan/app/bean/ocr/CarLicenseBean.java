/*
 * Gson model for a plate recognition result: a log id plus a words_result holding the plate number
 * and color. No getters exist, so these values are read only through Gson when the object is
 * written back out as JSON.
 */
package com.sytevan.app.bean.ocr;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 车牌识别结果（OCR SDK返回的JSON），原样交给H5
 */
public class CarLicenseBean {

    @SerializedName("log_id")
    private long logId;

    @SerializedName("words_result")
    private WordsResult wordsResult;

    public static class WordsResult {
        /**
         * 车牌号
         */
        @SerializedName("number")
        private String number;

        /**
         * 车牌颜色
         */
        @SerializedName("color")
        private String color;
    }
}
