/*
 * Carries one result string from JSON for closing a page, returned as is and null when absent.
 */
package com.sytevan.app.js.data.page;

import com.google.gson.annotations.SerializedName;

/**
 * 关闭页面参数
 */

public class CloseData {
    /**
     * 返回数据
     */
    @SerializedName("resultData")
    private String resultData;

    public String getResultData() {
        return resultData;
    }
}
