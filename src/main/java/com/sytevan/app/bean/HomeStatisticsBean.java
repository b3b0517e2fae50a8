/*
 * Holds four long totals parsed by Gson from snake_case keys, with every setter returning this for
 * chaining; absent keys stay 0.
 */
package com.sytevan.app.bean;

import com.google.gson.annotations.SerializedName;

public class HomeStatisticsBean {

    /**
     * transport_weight : 0
     * transport_count : 0
     * financing_amount : 0
     * user_register_count : 0
     */

    @SerializedName("transport_weight")
    private long transportWeight;
    /**
     * transport_count and transport_weight are separate keys; nothing here derives one from the
     * other.
     */
    @SerializedName("transport_count")
    private long transportCount;
    /**
     * financingAmount is a long, so an amount like 1500 parses but 1500.5 makes Gson throw instead
     * of keeping the fraction.
     */
    @SerializedName("financing_amount")
    private long financingAmount;
    @SerializedName("user_register_count")
    private long userRegisterCount;

    public long getTransportWeight() {
        return transportWeight;
    }

    public HomeStatisticsBean setTransportWeight(long transportWeight) {
        this.transportWeight = transportWeight;
        return this;
    }

    public long getTransportCount() {
        return transportCount;
    }

    public HomeStatisticsBean setTransportCount(long transportCount) {
        this.transportCount = transportCount;
        return this;
    }

    /**
     * Accessor order differs from field order; only the annotations affect parsing.
     */
    public long getUserRegisterCount() {
        return userRegisterCount;
    }

    public HomeStatisticsBean setUserRegisterCount(long userRegisterCount) {
        this.userRegisterCount = userRegisterCount;
        return this;
    }

    public long getFinancingAmount() {
        return financingAmount;
    }

    public HomeStatisticsBean setFinancingAmount(long financingAmount) {
        this.financingAmount = financingAmount;
        return this;
    }
}
