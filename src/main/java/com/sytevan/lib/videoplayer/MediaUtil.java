/*
 * Static, stateless helpers for the video player package. They format a millisecond position as
 * clock text, check whether the active network is Wi-Fi, walk a Context's wrapper chain to its
 * Activity, and convert dp to pixels.
 */
package com.sytevan.lib.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

/**
 * Helpers of the video player: time text, network type, host activity, dp.
 */
class MediaUtil {

    /**
     * @return "mm:ss", or "h:mm:ss" from one hour on; e.g. 75000 gives "01:15"
     */
    static String stringForTime(int timeMs) {
        // Zero and negative positions both read as 00:00.
        if (timeMs <= 0) {
            return "00:00";
        }
        // Integer division drops leftover milliseconds: 3725999 ms gives 3725 s, so 1 hour, 62 %
        // 60 = 2 minutes and 5 seconds, printed as 1:02:05.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            // Hours are unpadded and unbounded, so 25 hours prints as 25:00:00; Locale.US keeps
            // ASCII digits whatever the device locale.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing manager, no active network or a disconnected one all count as not on Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return the Activity the context wraps, or null
     */
    static Activity scanForActivity(Context context) {
        // Each wrapper is unwrapped through getBaseContext until an Activity appears; a context
        // that is not a ContextWrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static AppCompatActivity getAppCompActivity(Context context) {
        Activity activity = scanForActivity(context);
        // Null both when no Activity is found and when the one found is not an AppCompatActivity.
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    static float dip2px(Context context, float dpValue) {
        // Unrounded float result: 10 dp at density 3 gives 30.0f, and callers round if they need
        // whole pixels.
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
