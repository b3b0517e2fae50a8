/*
 * Checks the QR scanner screen. openScanner grants the camera, opens home, starts the scanner with
 * a listener that records each result, and returns the scanner activity. One test feeds
 * decodeQRCode a blank frame and then a frame drawn from a ZXing-encoded code. The other opens the
 * scanner without registering any camera.
 */
package com.sytevan.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.ui.OnQRScanListenerImpl;
import com.sytevan.app.ui.QRCodeScanActivity;
import com.sytevan.host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class ScanJobTest extends JobTest {

    /**
     * Holds the decoded texts; an empty list means the listener was never called.
     */
    private final List<String> results = new ArrayList<>();

    private Activity openScanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        startToHome();
        QRCodeScanActivity.startQRCodeScanner(RuntimeEnvironment.getApplication(), new OnQRScanListenerImpl() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                results.add(result);
            }
        });
        return Host.next();
    }

    /** A code in the camera's frame is read and handed to the caller's listener; the scanner closes. */
    @Test
    public void codeInTheFrameIsHandedBack() throws Exception {
        // The camera is registered before openScanner; the no-camera test shows the scanner closes
        // without one.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Activity scanner = openScanner();
        ZXingView view = scanner.findViewById(R.id.qrcode_scan_ZXingView);

        // A blank frame holds no code, so nothing is reported and the scanner stays open.
        view.decodeQRCode(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        assertTrue(results.isEmpty());
        assertTrue(!scanner.isFinishing());

        // The matrix is 200x200 like the bitmap, so each pixel reads exactly one matrix cell.
        BitMatrix m = new QRCodeWriter().encode("truck-42", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Set cells become black and the rest white.
                frame.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        view.decodeQRCode(frame);
        // The decoded text reaches the listener once and the scanner finishes.
        assertEquals("[truck-42]", results.toString());
        assertTrue(scanner.isFinishing());
    }

    /** Without a camera the scanner says so and closes with no result. */
    @Test
    public void noCameraClosesTheScanner() {
        // No camera is registered here, unlike the other test.
        Activity scanner = openScanner();
        assertEquals("打开相机出错", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        assertTrue(results.isEmpty());
    }
}
