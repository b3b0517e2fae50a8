/*
 * Scanner page started through startQRCodeScanner. That method puts the caller's listener in a
 * static map under a nanoTime key and passes only the key in the Intent. The camera starts in
 * onStart once camera permission is granted and stops in onStop. The ZXingView delegate callbacks
 * look the listener up by key and forward to it; a non-empty result or a camera error finishes the
 * page. onDestroy drops the entry, so later lookups find nothing.
 */
package com.sytevan.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sytevan.app.R;
import com.sytevan.app.tools.define.PermissionGroupDefine;
import com.sytevan.lib.base.BaseRootActivity;
import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * 扫描二维码: 识别成功后把结果交给启动时传入的监听器并关闭页面
 */
public class QRCodeScanActivity extends BaseRootActivity implements QRCodeView.OnScanCallbackListener, View.OnClickListener {

    /**
     * Listeners can't travel in the Intent; each launch keeps its own under the "key" extra until
     * onDestroy.
     */
    private static Map<String, QRCodeView.OnScanCallbackListener> listenersMap = new HashMap<>();

    private ZXingView zXingView;
    private String key;

    /**
     * The key is the launch time in nanoseconds, as text.
     */
    public static void startQRCodeScanner(Context context, QRCodeView.OnScanCallbackListener listener) {
        String key = System.nanoTime() + "";
        listenersMap.put(key, listener);
        Intent intent = new Intent(context, QRCodeScanActivity.class);
        intent.putExtra("key", key);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan_layout);
        // Without the extra the key is null, and each listener lookup below finds no entry.
        key = getIntent().getStringExtra("key");
        zXingView = findViewById(R.id.qrcode_scan_ZXingView);
        zXingView.setDelegate(this);
        findViewById(R.id.qrcode_scan_back_TextView).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to the page checks permission again and restarts
        // the camera that onStop stopped. Refusal closes the page.
        PermissionsUtil.requestPermission(this, PermissionGroupDefine.PERMISSION_CAMERA, new PermissionsUtil.OnPermissionCallback() {
            @Override
            public void onSuccess(String[] permissions) {
                zXingView.startCamera();
                zXingView.startSpotAndShowRect();
            }

            @Override
            public void onRefused(String[] permissions) {
                ToastUtil.showToastShort("没有相机权限,无法扫码");
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        // The camera is released each time the page leaves the screen.
        zXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zXingView.onDestroy();
        // Removes this launch's listener so the static map does not keep it after the page is
        // gone.
        listenersMap.remove(key);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A frame without a code is no result: keep scanning.
        if (TextUtils.isEmpty(result)) {
            zXingView.startSpotAndShowRect();
            return;
        }
        // The listener may be missing, as with no key; the page still closes.
        QRCodeView.OnScanCallbackListener listener = listenersMap.get(key);
        if (listener != null) {
            listener.onScanQRCodeSuccess(result);
        }
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        QRCodeView.OnScanCallbackListener listener = listenersMap.get(key);
        if (listener != null) {
            listener.onCameraAmbientBrightnessChanged(isDark);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        QRCodeView.OnScanCallbackListener listener = listenersMap.get(key);
        if (listener != null) {
            listener.onScanQRCodeOpenCameraError();
        }
        // Shown after the listener has been told of the error.
        ToastUtil.showToastShort("打开相机出错");
        finish();
    }
}
