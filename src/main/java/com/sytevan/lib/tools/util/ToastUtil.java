package com.sytevan.lib.tools.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytevan.lib.tools.ToolsLibAPP;

/**
 * Toasts on the application given to ToolsLibAPP.init. Calls from a worker thread are posted to
 * the main thread. Empty texts show nothing.
 */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToastShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(@StringRes int resId) {
        show(ToolsLibAPP.get().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ToolsLibAPP.get(), text, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ToolsLibAPP.get(), text, duration).show();
                }
            });
        }
    }
}
