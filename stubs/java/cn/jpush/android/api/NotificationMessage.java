// Stand-in for the JPush client's notification record (cn.jpush.android.api.NotificationMessage).
package cn.jpush.android.api;

public class NotificationMessage {

    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    public NotificationMessage() {
    }
}
