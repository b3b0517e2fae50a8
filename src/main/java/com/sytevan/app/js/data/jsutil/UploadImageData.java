/*
 * Carries an image upload request from JSON: the local IDs to upload, salt and progress flags, and
 * optional watermark settings. The two flag getters turn the stored integers into booleans, true
 * only for 1, while their setters take raw integers, so callers set 1 to enable. The three public
 * string constants starting with @ are not read anywhere in this class.
 */
package com.sytevan.app.js.data.jsutil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 上传图片参数
 */

public class UploadImageData {

    public static final String TAG_TIME = "@time";
    public static final String TAG_COORDS = "@coords";
    public static final String TAG_ADDRESS = "@address";
    /**
     * 是否加盐上传。1:加盐上传
     */
    @SerializedName("isSalt")
    private int isSalt;
    /**
     * 是否显示进度提示。0:不显示；1:显示
     */
    @SerializedName("isShowProgressTips")
    private int isShowProgressTips;
    /**
     * 需要上传图片的本地ID
     * eg:["localId0","localId1",...]
     */
    @SerializedName("localId")
    private List<String> localIdList;
    /**
     * 图片水印信息
     */
    @SerializedName("watermark")
    private WatermarkInfoData watermarkInfoBean;

    /**
     * Gives false for 0, an absent key or any value other than 1.
     */
    public boolean getIsSalt() {
        return isSalt == 1;
    }

    public void setIsSalt(int isSalt) {
        this.isSalt = isSalt;
    }

    public boolean getIsShowProgressTips() {
        return isShowProgressTips == 1;
    }

    /**
     * Takes the raw integer; only 1 makes getIsShowProgressTips return true.
     */
    public void setIsShowProgressTips(int isShowProgressTips) {
        this.isShowProgressTips = isShowProgressTips;
    }

    public List<String> getLocalIdList() {
        return localIdList;
    }

    public void setLocalIdList(List<String> localIdList) {
        this.localIdList = localIdList;
    }

    public WatermarkInfoData getWatermarkInfoBean() {
        return watermarkInfoBean;
    }

    /**
     * Unlike the other setters here, returns this for chaining.
     */
    public UploadImageData setWatermarkInfoBean(WatermarkInfoData watermarkInfoBean) {
        this.watermarkInfoBean = watermarkInfoBean;
        return this;
    }
}
