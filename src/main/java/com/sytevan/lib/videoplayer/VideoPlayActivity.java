/*
 * Runs a video player screen whose settings arrive as a parcelable options object in the launch
 * intent. When that object enables orientation following, the screen starts in landscape and then
 * switches between portrait and landscape as device sensor angles change. onResume resumes the
 * player and turns the sensor listener on, and onPause pauses the player and turns the listener
 * off. Pressing back returns the playback position, duration and extra parameters to the caller.
 * startVideoPlayer requests the network-state permission before it launches the screen.
 */
package com.sytevan.lib.videoplayer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.OrientationEventListener;

import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.util.ToastUtil;

public class VideoPlayActivity extends AppCompatActivity{

    /**
     * Used only when the launching context is an Activity, because only then is the screen started
     * for a result.
     */
    public static final int REQUEST_CODE = 8;
    public static final int RESULT_CODE = 16;
    public static final String LAST_POSITION = "lastPosition";
    public static final String TOTAL_DURATION = "total_duration";
    public static final String OTHER_PARAMS = "otherParams";

    private static final String VIDEO_PLAYER_OPTIONS = "video_options";
    private static final int SCREEN_PORTRAIT = 1;
    private static final int SCREEN_LANDSCAPE = 2;

    private OrientationEventListener orientationEventListener;
    private DefaultVideoPlayerLayout defaultVideoPlayerLayout;
    /**
     * Zero means no orientation has been recorded yet; otherwise it holds SCREEN_PORTRAIT or
     * SCREEN_LANDSCAPE, so repeated sensor readings in the same band do not request the same
     * orientation again.
     */
    private int lastScreenOrientationType;
    private boolean isShowOrientationEvent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry this extra, as startVideoPlayer puts it there; without it the
        // value is null and the next line throws.
        VideoPlayerOption videoPlayerOption = getIntent().getParcelableExtra(VIDEO_PLAYER_OPTIONS);
        isShowOrientationEvent = videoPlayerOption.isShowOrientationEvent();
        //展示方向监听时先强制横屏
        if (isShowOrientationEvent) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.activity_media_layout);

        defaultVideoPlayerLayout = findViewById(R.id.video_activity_DefaultVideoPlayerLayout);
        defaultVideoPlayerLayout.setPlayer(videoPlayerOption);
    }

    @Override
    protected void onResume() {
        super.onResume();

        defaultVideoPlayerLayout.onPlayerResume();

        registerOrientationListener();
    }

    /**
     * The listener is created once, only when orientation following is on, and then re-enabled on
     * every resume to match the disable in onPause.
     */
    private void registerOrientationListener() {
        if (orientationEventListener == null && isShowOrientationEvent) {
            orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Each band spans ten degrees either side of 0, 90, 180 or 270; readings
                    // between bands, such as 45, change nothing, so the screen does not flip near
                    // diagonals; for example, 95 requests landscape and 185 requests portrait.
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
                        return;  //手机平放时，检测不到有效的角度
                    //只检测是否有四个角度的改变

                    if (orientation > 350 || orientation < 10) {
                        setScreenOrientationPortrait();
                    } else if (orientation > 80 && orientation < 100) {
                        setScreenOrientationLandScape();
                    } else if (orientation > 170 && orientation < 190) {
                        setScreenOrientationPortrait();
                    } else if (orientation > 260 && orientation < 280) {
                        setScreenOrientationLandScape();
                    }
                }
            };
        }

        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
    }

    // 用户从横屏切换到竖屏
    private void setScreenOrientationPortrait() {
        // Acts only after a landscape reading has been recorded: at startup the state is 0, so
        // holding the device upright at 5 degrees leaves the forced landscape in place until the
        // sensor first reports a landscape band.
        if (lastScreenOrientationType == SCREEN_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lastScreenOrientationType = SCREEN_PORTRAIT;
        }
    }

    // 用户从竖屏切换到横屏
    private void setScreenOrientationLandScape() {
        // 尚未记录方向时，界面已是横屏，只记录状态
        if (lastScreenOrientationType == 0) {
            // onCreate already forced landscape, so only the state is recorded and no new
            // orientation is requested.
            lastScreenOrientationType = SCREEN_LANDSCAPE;
        } else if (lastScreenOrientationType == SCREEN_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            lastScreenOrientationType = SCREEN_LANDSCAPE;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        defaultVideoPlayerLayout.onPlayerPause();

        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // Reusing the launch intent means the result also still carries the original options
        // extra.
        intent.putExtra(LAST_POSITION, defaultVideoPlayerLayout.getCurrentPositionWhenPlaying());
        intent.putExtra(TOTAL_DURATION, defaultVideoPlayerLayout.getDuration());
        intent.putExtra(OTHER_PARAMS, defaultVideoPlayerLayout.getVideoPlayerOption().getOtherParams());

        setResult(RESULT_CODE, intent);

        // Runs before super.onBackPressed, which finishes the activity.
        defaultVideoPlayerLayout.backPress();
        super.onBackPressed();
    }

    public static void startVideoPlayer(final Context context, final VideoPlayerOption videoPlayerOption) {
        PermissionsUtil.requestPermission(context, new String[]{
                        Manifest.permission.ACCESS_NETWORK_STATE},
                new PermissionsUtil.OnPermissionCallback() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        Intent intent = new Intent(context, VideoPlayActivity.class);
                        intent.putExtra(VIDEO_PLAYER_OPTIONS, videoPlayerOption);
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            // A context that is not an Activity has no task to start into, so the
                            // new-task flag is needed, and no result comes back.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onRefused(String[] permissions) {
                        // On refusal the player is not started; only a short toast is shown.
                        ToastUtil.showToastShort("缺少权限");
                    }
                });
    }
}
