/*
 * Carries an SMS request from JSON: the recipient number and the message body as plain strings,
 * neither validated, each null when absent.
 */
package com.sytevan.app.js.data.device;

import com.google.gson.annotations.SerializedName;

/**
 * 发送短信参数
 */

public class SMSData {
    /**
     * 需要接受短信的手机号码
     */
    @SerializedName("phoneNumber")
    private String phoneNumber;
    /**
     * 短信正文
     */
    @SerializedName("message")
    private String message;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getMessage() {
        return message;
    }
}
