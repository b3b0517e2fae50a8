/*
 * Gson model for the SMS code reply. It keeps only the serial number that identifies the code.
 */
package com.sytevan.app.bean.account;

import com.google.gson.annotations.SerializedName;

/**
 * 短信验证码应答
 */
public class SMSLoginBean {

    /**
     * 验证码流水号，登录/注册时回传
     */
    @SerializedName("serial_number")
    private String serialNumber;

    public String getSerialNumber() {
        return serialNumber;
    }
}
