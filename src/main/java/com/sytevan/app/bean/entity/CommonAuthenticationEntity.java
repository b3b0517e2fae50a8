/*
 * Pairs an image address with a text line and an int index, and carries no JSON-key or parcel
 * mapping.
 */
package com.sytevan.app.bean.entity;

public class CommonAuthenticationEntity {


    /**
     * Leaves index at its default 0.
     */
    public CommonAuthenticationEntity(String imageUrl, String textInfo) {
        this.imageUrl = imageUrl;
        this.textInfo = textInfo;
    }

    public CommonAuthenticationEntity() {
    }

    public CommonAuthenticationEntity(int index, String imageUrl, String textInfo) {
        this.index = index;
        this.imageUrl = imageUrl;
        this.textInfo = textInfo;
    }
    //图片地址
    private String imageUrl;
    //文字信息
    private String textInfo;


    private int index;

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns this so setImageUrl and setTextInfo can be chained; setIndex returns void, so it can
     * only come last in such a chain.
     */
    public CommonAuthenticationEntity setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getTextInfo() {
        return textInfo;
    }

    public CommonAuthenticationEntity setTextInfo(String textInfo) {
        this.textInfo = textInfo;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
