// Stand-in for the BGA QR code scanner's base view (cn.bingoogolapple.qrcode.core.QRCodeView),
// with the callback interface under the name this project uses. The camera is a device: when
// there is none, startCamera reports onScanQRCodeOpenCameraError. A frame handed to decodeQRCode
// is decoded by the subclass and the result goes to the listener.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface OnScanCallbackListener {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private OnScanCallbackListener listener;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(OnScanCallbackListener listener) {
        this.listener = listener;
    }

    public void startCamera() {
        if (Camera.getNumberOfCameras() == 0 && listener != null) {
            listener.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
    }

    public void startSpotAndShowRect() {
    }

    public void stopSpot() {
    }

    public void onDestroy() {
        listener = null;
    }

    /**
     * Decodes one frame, e.g. a picture from the album. The text found, or null when the frame
     * holds no code, goes to onScanQRCodeSuccess.
     */
    public void decodeQRCode(Bitmap frame) {
        String result = processBitmapData(frame);
        if (listener != null) {
            listener.onScanQRCodeSuccess(result);
        }
    }

    protected abstract String processBitmapData(Bitmap bitmap);
}
