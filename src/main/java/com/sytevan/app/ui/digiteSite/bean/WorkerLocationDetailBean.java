/*
 * Read-only Gson model of one worker's position. The coordinates arrive as strings, not numbers;
 * user_id maps to a long; and status keeps whatever text the server sends. Keys absent from the
 * JSON leave the fields null, or 0 for the id.
 */
package com.sytevan.app.ui.digiteSite.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 人员位置：坐标（文本）、人员id、姓名、状态（"离线"/"异常"/"正常"）
 */
public class WorkerLocationDetailBean {
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("status")
    private String status;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getStatus() {
        return status;
    }
}
