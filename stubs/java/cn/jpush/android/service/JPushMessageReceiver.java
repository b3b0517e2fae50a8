// Stand-in for the JPush client's callback receiver (cn.jpush.android.service.JPushMessageReceiver).
// There is no push connection, so a message reaches the app's receiver as a broadcast: onReceive
// (while push is not stopped) turns the Intent below into a NotificationMessage and dispatches it to the callback of its action.
//   action: ACTION_NOTIFY_ARRIVED, ACTION_NOTIFY_UNSHOW or ACTION_NOTIFY_DISMISS
//   extras: EXTRA_NOTIFICATION_ID (int), EXTRA_TITLE, EXTRA_CONTENT, EXTRA_EXTRAS (JSON text)
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFY_ARRIVED = "cn.jpush.android.intent.NOTIFY_ARRIVED";
    public static final String ACTION_NOTIFY_UNSHOW = "cn.jpush.android.intent.NOTIFY_UNSHOW";
    public static final String ACTION_NOTIFY_DISMISS = "cn.jpush.android.intent.NOTIFY_DISMISS";
    public static final String EXTRA_NOTIFICATION_ID = "notificationId";
    public static final String EXTRA_TITLE = "notificationTitle";
    public static final String EXTRA_CONTENT = "notificationContent";
    public static final String EXTRA_EXTRAS = "notificationExtras";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A stopped push service delivers nothing.
        if (action == null || JPushInterface.isPushStopped(context)) {
            return;
        }
        NotificationMessage message = new NotificationMessage();
        message.notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
        message.notificationTitle = intent.getStringExtra(EXTRA_TITLE);
        message.notificationContent = intent.getStringExtra(EXTRA_CONTENT);
        message.notificationExtras = intent.getStringExtra(EXTRA_EXTRAS);
        switch (action) {
            case ACTION_NOTIFY_ARRIVED:
                onNotifyMessageArrived(context, message);
                break;
            case ACTION_NOTIFY_UNSHOW:
                onNotifyMessageUnShow(context, message);
                break;
            case ACTION_NOTIFY_DISMISS:
                onNotifyMessageDismiss(context, message);
                break;
            default:
                break;
        }
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageUnShow(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }
}
