/*
 * Gson fills the three counts from the keys off_line, normal and abnormal. A missing key leaves
 * its count at 0, and no setters exist.
 */
package com.sytevan.app.ui.digiteSite.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 设备状态统计：离线、正常、异常数量
 */
public class DeviceDataVoBean {
    @SerializedName("off_line")
    private int offLine;
    @SerializedName("normal")
    private int normal;
    @SerializedName("abnormal")
    private int abnormal;

    public int getOffLine() {
        return offLine;
    }

    public int getNormal() {
        return normal;
    }

    public int getAbnormal() {
        return abnormal;
    }
}
