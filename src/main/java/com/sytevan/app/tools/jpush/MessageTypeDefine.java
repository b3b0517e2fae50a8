/*
 * Push "type" codes. JPushReceiver compares the params' "type" with MSG_LOADOMETER_WARNING to
 * decide between an immediate warning dialog and a notification.
 */
package com.sytevan.app.tools.jpush;

public class MessageTypeDefine {
    public final static String MSG_ORDER_BIDDING = "ORDER_BIDDING";
    public final static String MSG_TRANSPORT = "TRANSPORT";
    public final static String MSG_PURCHASE_ORDER = "PURCHASE_ORDER";
    public final static String MSG_LOADOMETER_POUND = "LOADOMETER_POUND";
    /**
     * 地磅告警...
     */
    public final static String MSG_LOADOMETER_WARNING = "LOADOMETER_WARNING";
    public final static String MSG_TRANSPORTS_DISTRIBUTION = "TRANSPORTS_DISTRIBUTION";
}
