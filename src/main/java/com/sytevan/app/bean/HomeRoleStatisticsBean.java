/*
 * Holds twelve long counters parsed by Gson, each bound to a transport_ key by @SerializedName,
 * with keys grouped under prefixes such as cz, send, receive and sj. The sample listing above the
 * fields shows only seven keys; transport_cz_pickup, transport_distribution_wait and the three
 * transport_sj_ keys are mapped too. A key the server omits leaves its counter at 0.
 */
package com.sytevan.app.bean;

import com.google.gson.annotations.SerializedName;

public class HomeRoleStatisticsBean {

    /**
     * transport_cz_delivering : 0
     * transport_cz_close_account : 0
     * transport_send_init : 0
     * transport_send_delivering : 0
     * transport_send_delivered : 0
     * transport_receive_init : 0
     * transport_receive_delivered : 0
     */
    @SerializedName("transport_cz_pickup")
    private long transportCzPickup;
    /**
     * Like every counter here, a long: 3 parses, while 3.5 makes Gson throw rather than truncate.
     */
    @SerializedName("transport_cz_delivering")
    private long transportCzDelivering;
    @SerializedName("transport_cz_close_account")
    private long transportCzCloseAccount;
    @SerializedName("transport_send_init")
    private long transportSendInit;
    @SerializedName("transport_send_delivering")
    private long transportSendDelivering;
    @SerializedName("transport_send_delivered")
    private long transportSendDelivered;
    @SerializedName("transport_receive_init")
    private long transportReceiveInit;
    @SerializedName("transport_receive_delivered")
    private long transportReceiveDelivered;
    /**
     * transport_distribution_wait carries no role prefix, unlike the cz, send, receive and sj
     * keys.
     */
    @SerializedName("transport_distribution_wait")
    private long transportDistributionWait;
    @SerializedName("transport_sj_pickup")
    private long transportSjPickup;
    @SerializedName("transport_sj_delivering")
    private long transportSjDelivering;
    /**
     * The cz keys cover pickup, delivering and close_account while the sj keys cover pickup,
     * delivering and arrival, so the two sets do not line up one to one.
     */
    @SerializedName("transport_sj_arrival")
    private long transportSjArrival;

    /**
     * Accessors for the sj counters come first, ahead of the cz ones, unlike the field order; this
     * order has no effect on parsing.
     */
    public long getTransportSjPickup() {
        return transportSjPickup;
    }

    /**
     * Setters only replace the stored value; nothing recomputes or cross-checks the counters.
     */
    public void setTransportSjPickup(long transportSjPickup) {
        this.transportSjPickup = transportSjPickup;
    }

    public long getTransportSjDelivering() {
        return transportSjDelivering;
    }

    public void setTransportSjDelivering(long transportSjDelivering) {
        this.transportSjDelivering = transportSjDelivering;
    }

    public long getTransportSjArrival() {
        return transportSjArrival;
    }

    public void setTransportSjArrival(long transportSjArrival) {
        this.transportSjArrival = transportSjArrival;
    }

    /**
     * A 0 returned here may mean the key was absent rather than a true zero count.
     */
    public long getTransportCzPickup() {
        return transportCzPickup;
    }

    public void setTransportCzPickup(long transportCzPickup) {
        this.transportCzPickup = transportCzPickup;
    }

    public long getTransportCzDelivering() {
        return transportCzDelivering;
    }

    public void setTransportCzDelivering(long transportCzDelivering) {
        this.transportCzDelivering = transportCzDelivering;
    }

    public long getTransportDistributionWait() {
        return transportDistributionWait;
    }

    /**
     * Only this setter returns this; all the other setters return void, so chaining works for this
     * one alone.
     */
    public HomeRoleStatisticsBean setTransportDistributionWait(long transportDistributionWait) {
        this.transportDistributionWait = transportDistributionWait;
        return this;
    }

    public long getTransportCzCloseAccount() {
        return transportCzCloseAccount;
    }

    public void setTransportCzCloseAccount(long transportCzCloseAccount) {
        this.transportCzCloseAccount = transportCzCloseAccount;
    }

    public long getTransportSendInit() {
        return transportSendInit;
    }

    public void setTransportSendInit(long transportSendInit) {
        this.transportSendInit = transportSendInit;
    }

    public long getTransportSendDelivering() {
        return transportSendDelivering;
    }

    public void setTransportSendDelivering(long transportSendDelivering) {
        this.transportSendDelivering = transportSendDelivering;
    }

    public long getTransportSendDelivered() {
        return transportSendDelivered;
    }

    public void setTransportSendDelivered(long transportSendDelivered) {
        this.transportSendDelivered = transportSendDelivered;
    }

    public long getTransportReceiveInit() {
        return transportReceiveInit;
    }

    public void setTransportReceiveInit(long transportReceiveInit) {
        this.transportReceiveInit = transportReceiveInit;
    }

    public long getTransportReceiveDelivered() {
        return transportReceiveDelivered;
    }

    public void setTransportReceiveDelivered(long transportReceiveDelivered) {
        this.transportReceiveDelivered = transportReceiveDelivered;
    }
}
