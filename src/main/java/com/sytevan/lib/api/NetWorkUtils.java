package com.sytevan.lib.api;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sytevan.lib.tools.ToolsLibAPP;

/**
 * Network state checks, with the application context of ToolsLibAPP.
 */
public class NetWorkUtils {

    /**
     * @return true when a network is connected; false also before ToolsLibAPP.init
     */
    public static boolean isNetworkAvailable() {
        Application application = ToolsLibAPP.get();
        if (application == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
