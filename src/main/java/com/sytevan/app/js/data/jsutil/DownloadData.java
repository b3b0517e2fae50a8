/*
 * Carries one resource URL string from JSON for a download, null when the key is absent.
 */
package com.sytevan.app.js.data.jsutil;

import com.google.gson.annotations.SerializedName;

/**
 * 下载资源
 */

public class DownloadData {
    /**
     * 需要下载的文件资源地址
     */
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
