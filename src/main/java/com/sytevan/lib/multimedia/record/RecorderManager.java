/*
 * Drives video capture on a SurfaceView through the legacy Camera API and MediaRecorder.
 * setSurfaceView stores the view and output prefix, finds the front and back camera indexes and
 * registers for surface callbacks. The camera is opened and previewed only once surfaceChanged
 * supplies a holder, and it is released when the surface is destroyed. For the back camera,
 * startCamera picks a size with getOptimalVideoSize and keeps it in previewWidth and
 * previewHeight, which prePareRecord later gives the recorder as its video size. startRecord
 * writes a time-stamped MP4 under rootPath, and stopRecord, onPause and onDestroy end or release
 * the recorder.
 */
package com.sytevan.lib.multimedia.record;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.dialog.OnDialogViewClickListener;
import com.sytevan.lib.tools.util.KLog;
import com.sytevan.lib.tools.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class RecorderManager implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    private MediaRecorder mediaRecorder;
    private boolean isRecording;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private String outPutFilePath;
    /**
     * Largest gap allowed between a candidate's aspect ratio and the surface's ratio. With a
     * 1080x1920 surface (0.5625), 1920x1080 flips to 0.5625 and passes, while 640x480 flips to
     * 0.75 and is skipped.
     */
    private static final float THRESHOLD = 0.1f;
    /**
     * Joined straight to the file name with no separator added, so it must end with a separator to
     * name a file inside a directory.
     */
    private String rootPath;
    private OnFlashLightListener onFlashLightListener;
    /**
     * Set only when the back camera starts, so the recorder's video size comes from the most
     * recent back-camera start, or is 0 before any.
     */
    private int previewWidth;
    private int previewHeight;

    /**
     * Must be called before the surface callbacks fire, because they rely on the camera indexes
     * and the view set here.
     */
    public void setSurfaceView(SurfaceView sv, String rootPath) {
        this.surfaceView = sv;
        this.rootPath = rootPath;

        initCameraInfo();
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Filled by initCameraInfo. An index stays 0 when no camera of that facing is found, and with
     * several cameras of one facing the last one wins.
     */
    int currentCameraIndex;
    int iFontCameraIndex;
    int iBackCameraIndex;

    protected void initCameraInfo() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                //前置
                iFontCameraIndex = i;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                //后置
                iBackCameraIndex = i;
            }
        }
        // The back camera is the one opened first.
        currentCameraIndex = iBackCameraIndex;
    }

    /**
     * 切换前后置摄像头
     */
    public void changeCamera() {
        // Toggles between the two indexes. The release must come first because startCamera opens a
        // camera only when the field is null; without it, the old camera would keep running.
        if (currentCameraIndex != iBackCameraIndex) {
            currentCameraIndex = iBackCameraIndex;
        } else {
            currentCameraIndex = iFontCameraIndex;
        }
        releaseCamera();
        startCamera(currentCameraIndex);
    }

    /**
     * Nothing happens here; the camera starts in surfaceChanged, which also supplies the holder
     * that startCamera previews into.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The holder is kept for preview and recording. Repeated calls reuse an already open
        // camera and restart its preview.
        surfaceHolder = holder;
        startCamera(currentCameraIndex);
    }

    private void releaseCamera() {
        if (null != camera) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing everything here lets a later surfaceChanged open the camera again from scratch.
        surfaceHolder = null;
        releaseCamera();
        // 释放mediaRecorder
        releaseRecorder();
    }

    /**
     * 启动相机
     *
     * @param cameraIndex index
     */
    private void startCamera(int cameraIndex) {
        // Opens a camera only when none is held. The display orientation of 90 turns the preview
        // upright for a portrait view.
        if (camera == null) {
            camera = Camera.open(cameraIndex);
        }
        if (camera != null) {
            camera.setDisplayOrientation(90);
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            Camera.Parameters params = camera.getParameters();
            // Preview size and focus are tuned only for the back camera; the front camera keeps
            // its default parameters.
            if (currentCameraIndex == iBackCameraIndex) {
                List<Camera.Size> supportedVideoSizes = params.getSupportedVideoSizes();
                List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
                Camera.Size optimalVideoSize = getOptimalVideoSize(supportedVideoSizes, supportedPreviewSizes, surfaceView.getWidth(), surfaceView.getHeight());
                previewWidth = optimalVideoSize.width;
                previewHeight = optimalVideoSize.height;
                // Makes the surface buffers match the chosen preview size, so the preview is not
                // stretched to the view's own size.
                surfaceHolder.setFixedSize(previewWidth, previewHeight);
                params.setPreviewSize(previewWidth, previewHeight);
                List<String> supportedFocusModes = params.getSupportedFocusModes();
                if (supportedFocusModes != null) {
                    // Continuous video focus is chosen if any reported mode string contains it.
                    for (String focusMode : supportedFocusModes) {
                        if (focusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            //实现平滑的自动聚焦。
                            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        }
                    }
                }
                camera.setParameters(params);
            }
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the size to use for both preview and recording, using the surface's width and height
     * as the target.
     */
    private Camera.Size getOptimalVideoSize(List<Camera.Size> videoList, List<Camera.Size> previewSizes, int previewWidth, int previewHeight) {
        double aspectTolerance = THRESHOLD;
        double targetRatio = (double) previewWidth / previewHeight;
        // A null video-size list means only the preview sizes are considered.
        if (videoList == null) {
            videoList = previewSizes;
        }
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = previewHeight;

        for (Camera.Size size : videoList) {
            double ratio = (double) size.width / size.height;
            targetHeight = previewHeight;
            KLog.debug("当前的:" + size.width + ":" + size.height);
            // Each candidate's ratio is flipped to match the target's orientation, and when it is
            // flipped the height is compared against the surface width instead. For example, with
            // a 1080x1920 surface (0.5625), 1920x1080 has ratio 1.78, flips to 0.5625, and its
            // height of 1080 is compared with 1080, giving a difference of 0.
            if (targetRatio < 1) {
                if (ratio > 1) {
                    ratio = (double) size.height / size.width;
                    KLog.debug("交换了:" + previewWidth);
                    targetHeight = previewWidth;
                }
            } else {
                if (ratio < 1) {
                    ratio = (double) size.height / size.width;
                    KLog.debug("交换了:" + previewWidth);
                    targetHeight = previewWidth;
                }
            }
            if (Math.abs(ratio - targetRatio) > aspectTolerance) {
                KLog.debug("continue");
                continue;
            }
            KLog.debug("size.height-targetHeight" + (size.height - targetHeight) + "min" + minDiff);

            double absS = Math.abs(size.height - targetHeight);
            // Among sizes within tolerance, the closest height wins; with the <= test, a later
            // size wins a tie. Only sizes the preview also supports are accepted, because the
            // result is applied to the preview as well.
            if (absS <= minDiff) {
                if (previewSizes.contains(size)) {
                    KLog.debug("符合的有optimalSize:" + size.width + ":" + size.height);
                    minDiff = absS;
                    optimalSize = size;
                }
            }
        }

        // The fallback ignores ratio and compares raw height with the surface height; with the <
        // test, the earlier size keeps a tie.
        if (optimalSize == null) {
            // Cannot find the one with the aspect minDiff fit the screen resolution,
            // just find the one with best height minDiff fit.
            minDiff = Double.MAX_VALUE;
            targetHeight = previewHeight;
            for (Camera.Size size : videoList) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    if (previewSizes.contains(size)) {
                        minDiff = Math.abs(size.height - targetHeight);
                        optimalSize = size;
                    }
                }
            }
        }
        KLog.debug("final optimalSize:" + optimalSize.width + ":" + optimalSize.height);
        return optimalSize;
    }

    /**
     * 切换闪光灯
     *
     * @param context context
     */
    public void switchFlashlight(Context context) {
        // The camera must already be open. The device-feature check and a null flash mode each
        // count as having no flash.
        PackageManager pm = context.getPackageManager();
        boolean bool = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!bool) {
            ToastUtil.showToastShort("你的手机没有闪光灯!");
            return;
        }
        Camera.Parameters param = camera.getParameters();
        if (param.getFlashMode() == null) {
            ToastUtil.showToastShort("你的手机没有闪光灯!");
            return;
        }
        // Toggles between torch and off. The listener is told before the new parameters reach the
        // camera.
        if (!isFlashlightOn()) {
            param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            if (onFlashLightListener != null) {
                onFlashLightListener.onSate();
            }
        } else {
            param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            if (onFlashLightListener != null) {
                onFlashLightListener.offSate();
            }
        }
        camera.setParameters(param);
    }

    /**
     * 是否开启了闪光灯
     *
     * @return boolan
     */
    private boolean isFlashlightOn() {
        Camera.Parameters param = camera.getParameters();
        // Any mode other than torch, such as auto or on, counts as off, so the next switch turns
        // the torch on.
        return param.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /**
     * 是否已经准备好录制
     *
     * @return boolean
     */
    private boolean prePareRecord() {
        // step 1:
        if (mediaRecorder != null && !isRecording) {
            // An idle recorder left from an earlier recording is released, so the block below
            // builds a fresh one. The setters run only when the field is null.
            releaseRecorder();
        }
        if (mediaRecorder == null) {
            // Setters run in the order MediaRecorder requires: unlock and attach the camera, then
            // sources before output format, then size, rate and encoders. The recorder is
            // configured afresh for each recording.
            mediaRecorder = new MediaRecorder();
            // step 2:
            camera.unlock();
            // step 3:
            mediaRecorder.setCamera(camera);
            // step 4: 设置Source
            // 预览画面显示类
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            // 设置video Source 视频源
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // 设置audio Source 音频源
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // step 5: 设置
            // a. 设置output格式
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // b. 设置channel
            mediaRecorder.setAudioChannels(2);
            // c. 设置size
            mediaRecorder.setVideoSize(previewWidth, previewHeight);
            // d. 设置frame率
            mediaRecorder.setVideoFrameRate(30);
            //设置方向
            mediaRecorder.setOrientationHint(90);
            // f. 设置bit encoder
            // 设置视频的bit率，一般选用1M(1024*1024) or 3M(3*1024*1024) bps
            mediaRecorder.setVideoEncodingBitRate( 10 * 1024 * 1024);
            // g. 设置video编码算法
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // h. 设置audio编码算法
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        // step 7: 设置输出文件path
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name has one-second resolution, so two recordings started in the same second get the
        // same path.
        outPutFilePath = rootPath + format.format(Calendar.getInstance().getTime()) + ".mp4";
        mediaRecorder.setOutputFile(outPutFilePath);
        return true;
    }

    /**
     * 开始录制
     */
    public boolean startRecord() {
        // isRecording becomes true only after start succeeds. Any failure in prepare or start
        // shows a dialog that cannot be dismissed, and the method returns false.
        boolean isRecordReady = prePareRecord();
        if (isRecordReady) {
            try {
                mediaRecorder.prepare();
                // step 9: 开始录制
                mediaRecorder.start();
                isRecording = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                //录制失败
                CommAlertDialog.with(surfaceView.getContext())
                        .setMessage("录制失败，您可以尝试使用手机自带相机录制视频，通过相册选择。")
                        .setCancelAble(false)
                        .setTouchOutsideCancel(false)
                        .setAllButtonColor(0xFF528FFF)
                        .setMiddleText("我知道了")
                        .setClickButtonDismiss(true)
                        .setOnViewClickListener(new OnDialogViewClickListener() {
                            @Override
                            public void onViewClick(Dialog dialog, View v, int which) {
                                // Only a click reported with which equal to 3 releases the
                                // recorder and closes the screen; the cast requires the view's
                                // context to be an Activity.
                                if (which == 3) {
                                    releaseRecorder();
                                    ((Activity) surfaceView.getContext()).finish();
                                }
                            }
                        })
                        .create().show();
            }
        }
        return false;
    }

    /**
     * 结束录制
     */
    public void stopRecord() {
        // Listeners and the preview are detached before stopping. Exceptions from stop are
        // swallowed. The recorder object is kept, so the next prePareRecord releases it and builds
        // a new one.
        if (null != mediaRecorder) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isRecording = false;
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // Reset comes before release, and nulling the field makes prePareRecord build a new
            // recorder.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Ends the recorder only; the camera is released by surfaceDestroyed.
     */
    public void onDestroy() {
        stopRecord();
        releaseRecorder();
    }

    public void onPause() {
        // Stops only a recording that is in progress and keeps the recorder object.
        if (mediaRecorder != null && (isRecording)) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isRecording = false;
        }
    }

    public void deleteTargetFile() {
        // Acts on the path set by the most recent prePareRecord.
        File file = new File(outPutFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public void setOnFlashLightListener(OnFlashLightListener onFlashLightListener) {
        this.onFlashLightListener = onFlashLightListener;
    }

    public String getFilePath() {
        return outPutFilePath;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * onSate follows a switch to torch and offSate a switch to off; both are called before the
     * camera receives the change.
     */
    public interface OnFlashLightListener {
        void onSate();

        void offSate();
    }
}
