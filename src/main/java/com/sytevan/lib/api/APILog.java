package com.sytevan.lib.api;

import android.util.Log;

/**
 * Logging switch for the requests of PresenterSingleton (off until turned on, e.g. in the test
 * environments).
 */
public class APILog {
    private static final String TAG = "API";
    private static boolean isShowLog;

    public static void setIsShowLog(boolean isShowLog) {
        APILog.isShowLog = isShowLog;
    }

    static void log(String message) {
        if (isShowLog) {
            Log.d(TAG, message);
        }
    }
}
