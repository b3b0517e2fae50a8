/*
 * Turns each arriving JPush notification into the app's own handling. onNotifyMessageArrived
 * passes the SDK message to showNotify, which normalises the title and text, merges extra
 * key/value pairs into one params map and removes the SDK's own notification. A LOADOMETER_WARNING
 * that arrives while the app is in the foreground opens RouterCenterActivity at once to show the
 * warning dialog. Anything else becomes a notification built here, which opens
 * RouterCenterActivity when tapped. Every arrival ends by posting UpdateUnreadMessageEvent.
 */
package com.sytevan.app.tools.jpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.base.APP;
import com.sytevan.app.js.event.UpdateUnreadMessageEvent;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.tools.util.KLog;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends JPushMessageReceiver {


    /**
     * 消息到达时不展示回调
     *
     * @param context             上下文
     * @param notifyMessage 消息内容
     */
    @Override
    public void onNotifyMessageUnShow(Context context, NotificationMessage notifyMessage) {
        super.onNotifyMessageUnShow(context, notifyMessage);
    }

    /**
     * 通知被清除的回调
     *
     * @param context             上下文
     * @param notifyMessage 消息内容
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notifyMessage) {
        super.onNotifyMessageDismiss(context, notifyMessage);
    }

    /**
     * 通知到达后的回调
     *
     * @param context             上下文
     * @param notificationMessage 通知消息
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // Hands the id, title, content and raw extras JSON to showNotify on each arrival.
        showNotify(context, notificationMessage.notificationId, notificationMessage.notificationTitle, notificationMessage.notificationContent,
                notificationMessage.notificationExtras);
    }


    /******************************************************自定义******************************************************/
    /**
     * 对通知进行展示，针对特定的展示进行处理
     *
     * @param context             上下文
     * @param notificationId      消息ID
     * @param title               消息标题
     * @param message             消息内容
     * @param extraJson 消息扩展
     */
    private void showNotify(Context context, int notificationId, String title, String message, String extraJson) {
        KLog.d(String.format("notificationId = %s,title = %s,message = %s, extraJson = %s", notificationId, title, message, extraJson));
        // An empty or null title falls back to the app name.
        title = TextUtils.isEmpty(title) ? APP.get().getString(R.string.app_name) : title;
        // Only text that starts with "{", ends with "}" and contains "body" is parsed as a JSON
        // map; {"body":"Truck arrived"} becomes "Truck arrived", while plain text stays as is.
        message = (message != null && message.startsWith("{") && message.endsWith("}") && message.contains("body")) ? ((HashMap<String, String>) JsonUtil.parseJsonToObject(message, new TypeToken<HashMap<String, String>>() {
        }.getType())).get("body") : message;
        HashMap<String, String> params = new HashMap<>();
        params.put("cn.jpush.android.TITLE", title);
        params.put("cn.jpush.android.MESSAGE", message);
        // Missing, empty or "{}" extras leave params holding only the title and message.
        if (!TextUtils.isEmpty(extraJson) && !extraJson.equals("{}")) {
            Type keyType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            String extraKey = "androidNotification extras key";
            // The extras are nested: the value under extraKey is itself a JSON object string, so
            // it is parsed a second time.
            HashMap<String, String> extraRealJson = (HashMap<String, String>) JsonUtil.parseJsonToObject(extraJson, keyType);
            String extrasStr = extraRealJson.get(extraKey);
            KLog.d(extrasStr);
            HashMap<String, String> extraParams = (HashMap<String, String>) JsonUtil.parseJsonToObject(extrasStr, keyType);
            if (extraParams != null) {
                for (String key : extraParams.keySet()) {
                    // Extra keys overwrite earlier entries of the same name, title and message
                    // included; the "type" checked below comes from here.
                    params.put(key, extraParams.get(key));
                    KLog.d(key + ":" + extraParams.get(key));
                }
            }
        }
        // Removes the SDK-shown notification with this id before either path below runs.
        JPushInterface.clearNotificationById(context, notificationId);
        String type = params.get("type");
        // The warning skips the notification only while the app is in the foreground; in the
        // background it is shown like any other type.
        if (type != null && APPUtil.isAppForeground(context) && TextUtils.equals(type, MessageTypeDefine.MSG_LOADOMETER_WARNING)) {
            Intent intent = initRouterIntent(context, params);
            intent.putExtra("GOTO_POUND", true);
            boolean isInActivity = context instanceof Activity;
            if (!isInActivity) {
                // Starting an activity from a non-Activity context requires the new-task flag,
                // otherwise Android throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // From an Activity, the switch runs with no transition animation.
            if (isInActivity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        } else {
            // Uses id + 1 (for example, 7 becomes 8) as both the notification id and the
            // PendingIntent request code.
            showNotification(context, notificationId + 1, params);
        }
        // 刷新消息数目
        EventBus.getDefault().post(new UpdateUnreadMessageEvent());

    }


    /**
     * 根据传入的参数获取Intent路由跳转
     *
     * @param context 上下文
     * @param params  参数
     * @return Intent
     */
    private Intent initRouterIntent(Context context, HashMap<String, String> params) {
        // Every path lands in RouterCenterActivity with the full params map under PUSH_PARAMS;
        // HashMap is Serializable, so it fits in the Intent.
        Intent testIntent = new Intent(context, RouterCenterActivity.class);
        testIntent.putExtra("PUSH_PARAMS", params);
        return testIntent;
    }

    /**
     * 通知的展示
     *
     * @param context           上下文
     * @param notificationId    消息Id
     * @param params            参数
     */
    private void showNotification(Context context, int notificationId, HashMap<String, String> params) {
        // On Android 8 and above the notification shows only if the "sytevanNotify" channel exists.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "sytevanNotify");
        // Max priority and DEFAULT_ALL ask for sound, vibration and lights; auto-cancel removes
        // the notification once tapped.
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(params.get("cn.jpush.android.TITLE"))
                .setContentText(params.get("cn.jpush.android.MESSAGE"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(params.get("cn.jpush.android.MESSAGE")))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true);
        Intent resultIntent = initRouterIntent(context, params);
        // The notification id as request code gives each notification its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes its params when the same id is reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId,
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        // 获取NotificationManager实例
        NotificationManager notifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already in use replaces that earlier notification.
        notifyManager.notify(notificationId, mBuilder.build());
    }


}
