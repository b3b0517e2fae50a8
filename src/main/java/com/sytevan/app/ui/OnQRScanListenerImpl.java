/*
 * Implements QRCodeView.OnScanCallbackListener with all three callbacks empty, so scan results,
 * camera errors and brightness changes are ignored.
 */
package com.sytevan.app.ui;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class OnQRScanListenerImpl implements QRCodeView.OnScanCallbackListener {
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {

    }
}
