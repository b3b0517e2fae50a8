/*
 * Simulates the push service delivering messages as broadcasts to the app's receiver and checks
 * how each type is handled. A message becomes a notification on the sytevanNotify channel, posted
 * under the pushed id plus one. Its tap intent goes through the router activity, which reopens
 * home, and home then opens the url's web page or, with no url, the message list. A loadometer
 * warning opens the warning dialog over the router when the app is in front, and becomes a
 * notification when the process is marked as background.
 */
package com.sytevan.app.tools.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.js.WebViewActivity;
import com.sytevan.app.tools.dialog.WarningPromptDialog;
import com.sytevan.app.ui.MessageListActivity;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;

public class PushTest extends JobTest {

    /**
     * Broadcasts, system services and the process list all go through this one application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The push service hands a message to the receiver the manifest names, as a broadcast. */
    private void push(int id, String title, String content, String type, String url) {
        // The extras JSON is built by hand, and the url key is left out entirely when null, which
        // is how the no-url path is reached; type and url are inserted unescaped, so they must
        // hold no quote characters.
        String extras = "{\"type\":\"" + type + "\"" + (url == null ? "" : ",\"url\":\"" + url + "\"") + "}";
        // setPackage limits delivery to this app's own receivers.
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFY_ARRIVED").setPackage(app.getPackageName())
                .putExtra("notificationId", id).putExtra("notificationTitle", title)
                .putExtra("notificationContent", content)
                .putExtra("notificationExtras", "{\"androidNotification extras key\":" + com.sytevan.lib.api.JsonUtil.objectToJson(extras) + "}");
        app.sendBroadcast(intent);
        // Runs what the broadcast queued on the main looper before the test looks at the results.
        Host.pass(0);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A transport message posts a notification; its tap goes through the router to home and on to the page of its url. */
    @Test
    public void messageBecomesNotificationWhoseTapOpensItsPage() {
        Activity home = startToHome();
        push(100, "运输", "{\"body\":\"车辆已出发\"}", MessageTypeDefine.MSG_TRANSPORT, "https://example.invalid/t/1");

        Notification n = shadowOf(notifications()).getNotification(101);
        assertNotNull(n);
        // The content is JSON, and only its body field becomes the notification text.
        assertEquals("车辆已出发", shadowOf(n).getContentText().toString());
        assertEquals("sytevanNotify", n.getChannelId());
        assertNotNull(notifications().getNotificationChannel("sytevanNotify"));
        // The home screen's message dot turns visible when the message arrives.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_message_dot_View).getVisibility());

        // Starting the saved content intent replays the tap; the router finishes at once and hands
        // on to home.
        Activity router = Host.start(shadowOf(n.contentIntent).getSavedIntent());
        assertTrue(router.isFinishing());
        Activity again = Host.next();
        assertEquals(HomeMainActivity.class, again.getClass());
        // Home, not the router, starts the web page, passing the url under web_url.
        Intent page = shadowOf(again).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.invalid/t/1", page.getStringExtra("web_url"));
    }

    /** Without a url the tap ends on the message list. */
    @Test
    public void messageWithoutUrlOpensTheMessageList() {
        startToHome();
        push(7, "", "到货", MessageTypeDefine.MSG_ORDER_BIDDING, null);
        Notification n = shadowOf(notifications()).getNotification(8);
        // An empty title falls back to the app name.
        assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle().toString());
        Host.start(shadowOf(n.contentIntent).getSavedIntent());
        Activity again = Host.next();
        assertEquals(MessageListActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** A loadometer warning with the app in front opens the warning dialog; "deal" opens its url. */
    @Test
    public void warningInFrontOpensTheWarningDialog() {
        startToHome();
        push(5, "地磅告警", "超重", MessageTypeDefine.MSG_LOADOMETER_WARNING, "https://example.invalid/w/5");
        // With the app in front, nothing is posted under 6.
        assertNull(shadowOf(notifications()).getNotification(6));

        Activity router = Host.next();
        assertEquals(RouterCenterActivity.class, router.getClass());
        WarningPromptDialog dialog = (WarningPromptDialog) ShadowDialog.getLatestDialog();
        assertEquals("超重", ((android.widget.TextView) dialog.findViewById(R.id.warning_prompt_content_TextView)).getText().toString());
        dialog.findViewById(R.id.warning_prompt_deal_now_Button).performClick();
        // Lets the deal button's work finish before the started activity is read from the router.
        Host.pass(0);
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals("https://example.invalid/w/5", page.getStringExtra("web_url"));
        assertTrue(router.isFinishing());
    }

    /** The same warning with the app in the background is posted as a notification instead. */
    @Test
    public void warningInBackgroundBecomesNotification() {
        // Marks this package's process as background for the app's foreground check; it must be
        // set before home starts and the push arrives.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        startToHome();
        push(5, "地磅告警", "超重", MessageTypeDefine.MSG_LOADOMETER_WARNING, null);
        assertNotNull(shadowOf(notifications()).getNotification(6));
        // In the background case no activity is started.
        assertNull(Host.next());
    }
}
