/*
 * Holds two integer settings bound by Gson to the JSON keys auth and leaveTime; each stays 0 when
 * its key is absent.
 */
package com.sytevan.app.js.data.auth;

import com.google.gson.annotations.SerializedName;

/**
 * 提供给js的参数数据
 */

public class ConfigData {
    
    /**
     * 业务权限
     */
    @SerializedName("auth")
    private int auth;
    /**
     * 离开页面开启轨迹时长
     */
    @SerializedName("leaveTime")
    private int leaveTime;

    public int getAuth() {
        return auth;
    }

    public int getLeaveTime() {
        return leaveTime;
    }
}
