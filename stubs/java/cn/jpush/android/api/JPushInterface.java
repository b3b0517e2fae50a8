// Stand-in for the JPush client's static API (cn.jpush.android.api.JPushInterface). There is no
// push service here: the stopped flag and the tags are kept in memory, and removing a posted
// notification goes to the platform NotificationManager.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static volatile boolean pushStopped;
    private static final Set<String> TAGS = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static void init(Context context) {
        // No push connection to open.
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        // No alias is ever set here.
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        synchronized (TAGS) {
            TAGS.clear();
            TAGS.addAll(tags);
        }
    }

    public static void cleanTags(Context context, int sequence) {
        TAGS.clear();
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        TAGS.removeAll(tags);
    }
}
