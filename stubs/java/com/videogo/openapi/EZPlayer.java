// Stand-in for the EZ open SDK player (com.videogo.openapi.EZPlayer). A stream comes from the
// maker's cloud, which cannot be reached from here: starting live play or playback reports the
// play-fail message to the handler, and there is never a picture to capture or record.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

public class EZPlayer {

    /** Handler code of a play that could not start (205 is success, 201 the end of the stream). */
    public static final int MSG_PLAY_FAIL = 206;

    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public boolean setHandler(Handler handler) {
        this.handler = handler;
        return true;
    }

    public boolean setSurfaceHold(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        return true;
    }

    public boolean startRealPlay() {
        return playFailed();
    }

    public boolean stopRealPlay() {
        return true;
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        return playFailed();
    }

    private boolean playFailed() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_PLAY_FAIL);
        }
        return false;
    }

    public boolean stopPlayback() {
        return true;
    }

    public boolean pausePlayback() {
        return false;
    }

    public boolean resumePlayback() {
        return false;
    }

    public void seekPlayback(Calendar time) {
    }

    public Calendar getOSDTime() {
        return null;
    }

    public Bitmap capturePicture() {
        return null;
    }

    public boolean startLocalRecordWithFile(String path) {
        return false;
    }

    public boolean stopLocalRecord() {
        return false;
    }

    public boolean release() {
        handler = null;
        surfaceHolder = null;
        return true;
    }
}
