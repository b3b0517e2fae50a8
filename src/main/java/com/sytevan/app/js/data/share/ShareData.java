/*
 * Gson model for one share payload with image, text, title, link and a single share type string,
 * unlike the list used by the combined form. Every field is a plain unvalidated string, and every
 * setter returns this for chaining.
 */
package com.sytevan.app.js.data.share;

import com.google.gson.annotations.SerializedName;

public class ShareData {

    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("text")
    private String text;
    @SerializedName("title")
    private String title;
    /**
     * A single type string here, while the combined model carries a list under the same JSON key.
     */
    @SerializedName("shareType")
    private String shareType;
    @SerializedName("linkUrl")
    private String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public ShareData setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getText() {
        return text;
    }

    public ShareData setText(String text) {
        this.text = text;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ShareData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getShareType() {
        return shareType;
    }

    public ShareData setShareType(String shareType) {
        this.shareType = shareType;
        return this;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public ShareData setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
        return this;
    }
}
