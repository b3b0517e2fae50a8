package com.sytevan.lib.tools.util;

import android.util.Log;

import com.sytevan.lib.tools.ToolsLibAPP;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logger. Until setIsShowLog is called, it logs only in a debuggable APK. Each line names the
 * calling source file and line.
 */
public class KLog {

    private static final String TAG = "KLog";
    private static Boolean isShowLog;

    public static void setIsShowLog(boolean showLog) {
        isShowLog = showLog;
    }

    private static boolean isShow() {
        return isShowLog != null ? isShowLog : ToolsLibAPP.isApkInDebug();
    }

    /**
     * Several messages are logged on one line, separated by spaces.
     */
    public static void d(Object... msgs) {
        if (!isShow()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (msgs != null) {
            for (Object msg : msgs) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(msg);
            }
        }
        Log.d(TAG, caller() + builder);
    }

    public static void debug(String msg) {
        if (isShow()) {
            Log.d(TAG, caller() + msg);
        }
    }

    public static void w(String msg) {
        if (isShow()) {
            Log.w(TAG, caller() + msg);
        }
    }

    /**
     * A Throwable is logged with its stack trace.
     */
    public static void e(Object msg) {
        if (!isShow()) {
            return;
        }
        if (msg instanceof Throwable) {
            Log.e(TAG, caller(), (Throwable) msg);
        } else {
            Log.e(TAG, caller() + msg);
        }
    }

    /**
     * Logs a JSON object or array indented; any other text is logged as it is.
     */
    public static void json(String json) {
        if (!isShow()) {
            return;
        }
        String message = json;
        try {
            if (json != null) {
                String trimmed = json.trim();
                if (trimmed.startsWith("{")) {
                    message = new JSONObject(trimmed).toString(4);
                } else if (trimmed.startsWith("[")) {
                    message = new JSONArray(trimmed).toString(4);
                }
            }
        } catch (JSONException e) {
            message = json;
        }
        Log.d(TAG, caller() + "\n" + message);
    }

    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // [0] is caller(), [1] the KLog method, [2] its caller.
        if (trace.length > 2) {
            return "(" + trace[2].getFileName() + ":" + trace[2].getLineNumber() + ") ";
        }
        return "";
    }
}
