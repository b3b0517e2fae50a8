/*
 * Gson model for the page's pick-and-upload request. It holds the count, size and source options,
 * the media type filter, the recording length limit, the salt flag and the watermark settings.
 */
package com.sytevan.app.js.data.jsutil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择并上传图片/视频参数
 */
public class UploadMediaData {

    /**
     * 最多可选数量
     */
    @SerializedName("count")
    private int count;
    /**
     * 尺寸："original"、"compressed"
     */
    @SerializedName("sizeType")
    private List<String> sizeType = new ArrayList<>();
    /**
     * 来源："album"、"camera"
     */
    @SerializedName("sourceType")
    private List<String> sourceType = new ArrayList<>();
    /**
     * 类型："image"、"video"，为空时两者皆可
     */
    @SerializedName("type")
    private List<String> type;
    /**
     * 录像时长上限（秒）
     */
    @SerializedName("time")
    private long time;
    /**
     * 是否加盐上传。1:加盐上传
     */
    @SerializedName("isSalt")
    private int isSalt;
    /**
     * 图片水印信息
     */
    @SerializedName("watermark")
    private WatermarkInfoData watermarkInfoBean;

    public int getCount() {
        return count;
    }

    public List<String> getSizeType() {
        return sizeType;
    }

    public List<String> getSourceType() {
        return sourceType;
    }

    /**
     * Unlike sizeType and sourceType, this list has no initial value, so it is null when the
     * request omits "type".
     */
    public List<String> getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    /**
     * Only exactly 1 counts as true. For example, 0 or 2 both give false.
     */
    public boolean getIsSalt() {
        return isSalt == 1;
    }

    public WatermarkInfoData getWatermarkInfoBean() {
        return watermarkInfoBean;
    }
}
