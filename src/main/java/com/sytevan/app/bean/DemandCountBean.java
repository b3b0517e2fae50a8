/*
 * Holds two counters parsed by Gson from the received_count and will_receive_count keys, with
 * fluent setters that return this.
 */
package com.sytevan.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 已接收、待接收数量
 */
public class DemandCountBean {
//     "received_count": 0,
//     "will_receive_count": 0
    @SerializedName("received_count")
    private long receiveCount;
    /**
     * long, so counts past the int range still parse.
     */
    @SerializedName("will_receive_count")
    private long willReceiveCount;

    public long getReceiveCount() {
        return receiveCount;
    }

    /**
     * Returning this lets a caller chain setReceiveCount(a).setWillReceiveCount(b).
     */
    public DemandCountBean setReceiveCount(long receiveCount) {
        this.receiveCount = receiveCount;
        return this;
    }

    public long getWillReceiveCount() {
        return willReceiveCount;
    }

    public DemandCountBean setWillReceiveCount(long willReceiveCount) {
        this.willReceiveCount = willReceiveCount;
        return this;
    }
}
