package com.sytevan.lib.tools.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent activity that asks for the permissions PermissionsUtil hands it, reports the answer
 * to the waiting callback and finishes.
 */
public class PermissionRequestActivity extends Activity {

    private static final int REQUEST_CODE = 0x2f;
    private String key;
    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getIntent().getStringExtra(PermissionsUtil.EXTRA_KEY);
        permissions = getIntent().getStringArrayExtra(PermissionsUtil.EXTRA_PERMISSIONS);
        // After a restart the request is already on screen; asking again would show it twice.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, PermissionsUtil.getDenied(this, permissions), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requested, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < requested.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(requested[i]);
            }
        }
        PermissionsUtil.OnPermissionCallback callback = PermissionsUtil.callbackMap.remove(key);
        finish();
        overridePendingTransition(0, 0);
        if (callback == null) {
            return;
        }
        // An empty answer means the request was interrupted, which counts as refused.
        if (refused.isEmpty() && requested.length > 0) {
            callback.onSuccess(permissions);
        } else {
            callback.onRefused(refused.isEmpty() ? permissions : refused.toArray(new String[0]));
        }
    }
}
