/*
 * Gson model of one pushed message record, filled by Gson: id, title, content, send time in
 * milliseconds, a read flag and an extras string. Only the read flag has a setter, so an item can
 * be marked read locally while every other field keeps its parsed value.
 */
package com.sytevan.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 推送消息记录
 */
public class MessageItemBean {

    @SerializedName("id")
    private String id;

    /**
     * 阅读状态："0" 未读，"1" 已读
     */
    @SerializedName("readStatus")
    private String readStatus;

    @SerializedName("msgTitle")
    private String msgTitle;

    @SerializedName("msgContent")
    private String msgContent;

    /**
     * 发送时间（毫秒）
     */
    @SerializedName("sendTime")
    private long sendTime;

    /**
     * 附加参数（JSON文本，含 url）
     */
    @SerializedName("extrasparam")
    private String extrasparam;

    public String getId() {
        return id;
    }

    public String getReadStatus() {
        return readStatus;
    }

    /**
     * Takes the same "0"/"1" strings as the parsed field. The value is stored without any check.
     */
    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getExtrasparam() {
        return extrasparam;
    }
}
