package com.sytevan.lib.tools.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.sytevan.lib.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions. When every permission is already granted (or below API 23) onSuccess runs
 * at once. Otherwise PermissionRequestActivity asks the user, so any Context works, even the
 * application.
 */
public class PermissionsUtil {

    static final String EXTRA_KEY = "PERMISSION_KEY";
    static final String EXTRA_PERMISSIONS = "PERMISSIONS";

    /**
     * Callbacks waiting for the user's answer, by the key sent to PermissionRequestActivity.
     */
    static final Map<String, OnPermissionCallback> callbackMap = new HashMap<>();
    private static int keyIndex = 0;

    public static void requestPermission(Context context, String[] permissions, OnPermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getDenied(context, permissions).length == 0) {
            if (callback != null) {
                callback.onSuccess(permissions);
            }
            return;
        }
        String key = System.currentTimeMillis() + "_" + (keyIndex++);
        callbackMap.put(key, callback);
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The permissions of the array that are not granted.
     */
    static String[] getDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    public interface OnPermissionCallback {
        /**
         * All permissions granted; receives the requested permissions.
         */
        void onSuccess(String[] permissions);

        /**
         * Receives the permissions the user refused.
         */
        default void onRefused(String[] permissions) {
        }
    }

    /**
     * Shows a toast when permissions are refused.
     */
    public abstract static class OnPermissionCallbackImpl implements OnPermissionCallback {
        @Override
        public void onRefused(String[] permissions) {
            ToastUtil.showToastShort("权限被拒绝，请在系统设置中开启相关权限");
        }
    }
}
