/*
 * Holds the url and thumbnail address returned for an upload, with helpers that pass both through
 * ThumbnailUtil to add or strip a salt suffix.
 */
package com.sytevan.app.js.entity;

import com.google.gson.annotations.SerializedName;
import com.sytevan.app.tools.singleton.ThumbnailUtil;

/**
 * 上传的结果
 */

public class UploadResultEntity {

    /**
     * The empty defaults apply only through the constructors; Gson finds no no-arg constructor,
     * skips initializers, and a missing key parses as null.
     */
    @SerializedName("url")
    private String url = "";
    @SerializedName("thumb")
    private String thumb = "";

    public UploadResultEntity(String url) {
        this.url = url;
    }

    public UploadResultEntity(String url, String thumb) {
        this.url = url;
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public UploadResultEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getThumb() {
        return thumb;
    }

    public UploadResultEntity setThumb(String thumb) {
        this.thumb = thumb;
        return this;
    }

    /**
     * Both fields are rewritten in place.
     */
    public void addThumbSalt() {
        this.setThumb(ThumbnailUtil.getSaltThumbUrl(thumb));
        this.setUrl(ThumbnailUtil.getSaltThumbUrl(url));
    }

    public void dropSalt() {
        this.setUrl(ThumbnailUtil.dropUrlSaltSuffix(url));
        this.setThumb(ThumbnailUtil.dropUrlSaltSuffix(thumb));
    }
}
