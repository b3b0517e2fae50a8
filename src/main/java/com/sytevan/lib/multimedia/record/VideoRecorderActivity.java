/*
 * Shows a camera preview that records a video to a path given by the caller, then lets the user
 * review the clip and either keep it or delete it and record again. The static record method asks
 * for storage, camera and audio permissions, stores the caller's callback in a static map under a
 * timestamp key, and starts the screen with the path, time limit and key as extras.
 * RecorderManager does the capture, while a Handler updates the elapsed-seconds label and can stop
 * recording when the limit runs out. On stop, a VideoPlayFragment replaces the preview, and its
 * "select" or "delete" actions decide whether the path goes to the callback or the file is
 * removed. Pressing back passes null to the callback.
 */
package com.sytevan.lib.multimedia.record;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevan.lib.base.BaseRootActivity;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.base.StatusBarUtil;
import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.dialog.OnDialogViewClickListener;
import com.sytevan.lib.multimedia.R;
import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.util.KLog;
import com.sytevan.lib.tools.util.ScreenUtil;
import com.sytevan.lib.tools.util.ToastUtil;

import java.util.HashMap;

/**
 * 视频录制界面
 */
public class VideoRecorderActivity extends BaseRootActivity implements View.OnClickListener, RecorderManager.OnFlashLightListener
{
    /**
     * Message codes for the Handler: the first drives the once-per-second label update, the second
     * the automatic stop at the time limit.
     */
    private final int TAG_RECORD_VIDEO_TYPE = 0X01;//录制视频
    private final int TAG_LIMIT_TIME_FINISH_RECORD = 0X02;//时间到了就完成录制视频

    /**
     * Callbacks kept outside any screen instance, keyed by the timestamp string made in record;
     * the screen finds its callback again through the key extra, so it holds no reference to the
     * caller.
     */
    private static HashMap<String, VideoRecorderActivity.CallBack> hashMap = new HashMap<>(4);
    /**
     * 录制布局
     */
    private RelativeLayout recorderLayout;
    /**
     * 视频录制
     */
    private SurfaceView recorderSurfaceView;
    /**
     * 开始录制
     */
    private ImageView startImageView;
    /**
     * 翻转摄像头
     */
    private ImageView changeCameraImageView;
    /**
     * 关闭界面
     */
    private ImageView recordCloseImageView;
    /**
     * 打开、关闭 闪光灯
     */
    private ImageView flashImageView;
    /**
     * 视频拍摄时间
     */
    private TextView recordTimeTextView;
    /**
     * 录制好的视频展示布局
     */
    private FrameLayout containerLayout;
    /**
     * Created only inside the runnable posted by initRecordView, after layout; the click, pause
     * and destroy handlers all call into it.
     */
    private RecorderManager recorderManager;
    private VideoPlayFragment videoPlayFragment;
    private String key;
    /**
     * 录制时间
     */
    private int recodeTime = 0;
    /**
     * 限制拍摄时间，不大于0时不限制
     */
    private long limitTime = 0L;
    /**
     * Runs on the main thread: TAG_RECORD_VIDEO_TYPE reschedules itself every 1000 ms while
     * recording, and TAG_LIMIT_TIME_FINISH_RECORD is sent once per recording with limitTime as its
     * delay.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            if (msg.what == TAG_RECORD_VIDEO_TYPE)
            {
                // Shows the count before incrementing it, so the first message, sent with no
                // delay, shows 00:00 and the one a second later shows 00:01.
                recordTimeTextView.setText(formatVideoTime(recodeTime));
                recodeTime++;
                handler.sendEmptyMessageDelayed(TAG_RECORD_VIDEO_TYPE, 1000);
            }
            else
            {
                if (msg.what == TAG_LIMIT_TIME_FINISH_RECORD)
                {
                    // The user may already have stopped by hand; without this check the recorder
                    // would be stopped and the play fragment rebuilt a second time.
                    if (recorderManager.isRecording())
                    {
                        finishRecordVideo();
                    }
                }
            }
            return false;
        }
    });
    /**
     * Receives actions from VideoPlayFragment: "delete" asks whether to discard the clip and
     * record again, and "select" passes the recorded path to the caller's callback.
     */
    OnViewClickListener onViewClickListener = new OnViewClickListener()
    {
        @Override
        public <T> void onClickAction(View view, String targetViewValue, T data)
        {
            if (TextUtils.equals(targetViewValue, "delete"))
            {
                showDeleteDialog();
            }
            else if (TextUtils.equals(targetViewValue, "select"))
            {
                if (!TextUtils.isEmpty(recorderManager.getFilePath()))
                {
                    VideoRecorderActivity.CallBack callBack = hashMap.get(key);
                    if (callBack != null)
                    {
                        callBack.onCallBack(recorderManager.getFilePath());
                    }
                }
                else
                {
                    ToastUtil.showToastShort("视频输出的路径为空");
                    KLog.e("视频输出的路径为空");
                }
                // Closes the screen after select whether or not a path was set, so an empty path
                // ends the flow without calling the callback.
                finish();
            }
        }
    };

    /**
     * 启动录制服务
     *
     * @param activity  启动Activity
     * @param path      视频保存路径
     * @param limitTime 拍摄时长，单位：毫秒（分钟：60*1000  小时：60*60*1000）
     * @param callBack  拍摄完成后的回调
     */
    public static void record(final Activity activity, final String path, final long limitTime, CallBack callBack)
    {
        PermissionsUtil.requestPermission(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new PermissionsUtil.OnPermissionCallback()
        {
            @Override
            public void onSuccess(String[] permissions)
            {
                // The current time in milliseconds serves as the key that links this launch to its
                // callback.
                String key = String.valueOf(System.currentTimeMillis());
                Intent intent = new Intent(activity, VideoRecorderActivity.class);
                intent.putExtra("file_path", path);
                intent.putExtra("limitTime", limitTime);
                intent.putExtra("key", key);
                // Stored before the screen starts, so the lookup by key in the new screen finds
                // it.
                hashMap.put(key, callBack);
                activity.startActivity(intent);
            }

            @Override
            public void onRefused(String[] permissions)
            {
                ToastUtil.showToastShort("您拒绝了权限申请");
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setColor(this, Color.BLACK);
        StatusBarUtil.setStatusBarDarkMode(this);
        setContentView(R.layout.activity_video_recoder_layout);

        findVIewByIdFromXML();

        String path = getIntent().getStringExtra("file_path");
        key = getIntent().getStringExtra("key");
        // A missing extra gives -1, which acts like 0: only values above 0 schedule an automatic
        // stop.
        limitTime = getIntent().getLongExtra("limitTime", -1);
        KLog.d("limitTime = " + limitTime);
        initRecordView(path);
        initClickListener();
    }

    /**
     * 初始化控件
     */
    private void findVIewByIdFromXML()
    {
        recorderSurfaceView = (SurfaceView) findViewById(R.id.recorder_SurfaceView);
        recorderLayout = (RelativeLayout) findViewById(R.id.recorder_RelativeLayout);
        startImageView = (ImageView) findViewById(R.id.start_recorder_ImageView);
        changeCameraImageView = (ImageView) findViewById(R.id.record_change_camera_ImageView);
        recordCloseImageView = (ImageView) findViewById(R.id.record_close_ImageView);
        flashImageView = (ImageView) findViewById(R.id.record_flash_switch_ImageView);
        recordTimeTextView = (TextView) findViewById(R.id.record_video_time_TextView);
        containerLayout = (FrameLayout) findViewById(R.id.video_play_container_layout);
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, with hours shown only when
     * nonzero: 3725 gives s=5, m=62%60=2, h=1, so "01:02:05"; 75 gives "01:15".
     */
    private String formatVideoTime(int formatTime)
    {
        int s = formatTime % 60;
        int m = (formatTime / 60) % 60;
        int h = formatTime / 3600;
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    private void initRecordView(final String path)
    {
        // Posted so that it runs after the layout pass, when getWidth and getHeight return
        // measured sizes rather than 0.
        recorderLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                int width = recorderLayout.getWidth();
                int height = recorderLayout.getHeight();

                ViewGroup.LayoutParams layoutParams = recorderLayout.getLayoutParams();

                // Fits a 9:16 box inside the measured area: 1080x1800 has ratio 0.6, above 0.5625,
                // so the width becomes 9*1800/16 = 1012; 1080x2160 has ratio 0.5, so the width
                // stays 1080 and the height becomes 1920.
                float widthHeightRatio = 1F * width / height;

                //若宽高比大于9/16，则需设置宽度，减小宽度，使其比例符合9:16
                if (widthHeightRatio > 9F / 16F)
                {
                    //调整录制和观看视频的容器比例为9:16
                    layoutParams.width = (int) ((9 * height) / 16f);
                    layoutParams.height = height;
                    recorderLayout.setLayoutParams(layoutParams);
                }
                else
                {
                    layoutParams.width = width;
                    layoutParams.height = (int) ((width * 16) / 9f);
                    recorderLayout.setLayoutParams(layoutParams);
                }

                recorderManager = new RecorderManager();
                recorderManager.setOnFlashLightListener(VideoRecorderActivity.this);
                // The manager is created before the path check, so it exists even when the screen
                // finishes at once.
                if (TextUtils.isEmpty(path))
                {
                    ToastUtil.showToastShort("路径出错");
                    VideoRecorderActivity.this.finish();
                    return;
                }
                recorderManager.setSurfaceView(recorderSurfaceView, path);
            }
        });
    }

    /**
     * 初始化控件的点击事件
     */
    private void initClickListener()
    {
        startImageView.setOnClickListener(this);
        recordCloseImageView.setOnClickListener(this);
        flashImageView.setOnClickListener(this);
        changeCameraImageView.setOnClickListener(this);
    }

    /**
     * 显示是否删除重新录制的对话框
     */
    private void showDeleteDialog()
    {
        // Confirmation shown when the play fragment reports "delete"; the dialog closes on either
        // button.
        CommAlertDialog
                .with(this)
                .setMessage("确定删除当前录制的视频重新录制吗？")
                .setMessageTextTextSize(16)
                .setLeftText("取消")
                .setRightText("删除")
                .setClickButtonDismiss(true)
                .setAllButtonColor(0xFF05A7F7)
                .setOnViewClickListener(new OnDialogViewClickListener()
                {
                    @Override
                    public void onViewClick(Dialog commAlertDialog, View viewId, int buttonIndex)
                    {
                        // 2：右侧“删除”按钮
                        if (buttonIndex == 2)
                        {
                            // Resets the counter and label so the next recording starts at 00:00,
                            // deletes the recorded file, and brings the preview back.
                            recodeTime = 0;
                            recorderManager.deleteTargetFile();
                            recordTimeTextView.setText(formatVideoTime(recodeTime));
                            changPlayOrRecordVideoView(false);
                        }
                    }
                }).create().show();
    }

    @Override
    public void onClick(View view)
    {
        if (view == startImageView)
        {
            if (recorderManager.isRecording())
            {
                finishRecordVideo();
            }
            else
            {
                // The timer and the limit are set only when startRecord reports success; on false
                // the button keeps its waiting icon.
                if (recorderManager.startRecord())
                {
                    //视频录制中
                    startImageView.setImageResource(R.mipmap.ic_record_video_recording);
                    recodeTime = 0;
                    handler.sendEmptyMessageDelayed(TAG_RECORD_VIDEO_TYPE, 0);
                    if (limitTime > 0)
                    {
                        // limitTime is in milliseconds, so 60000 stops recording one minute after
                        // it starts unless the user stops it first.
                        handler.sendEmptyMessageDelayed(TAG_LIMIT_TIME_FINISH_RECORD,
                                limitTime);
                    }
                }
            }
        }
        else if (view == changeCameraImageView)
        {
            // 翻转摄像头暂不处理
        }
        else if (view == recordCloseImageView)
        {
            onBackPressed();
        }
        else if (view == flashImageView)
        {
            recorderManager.switchFlashlight(this);
        }
    }

    /**
     * 完成视频的录制
     */
    private void finishRecordVideo()
    {
        // Stops capture, halts the seconds label, hides the preview and shows a fresh play
        // fragment for the recorded file in place of any earlier one.
        recorderManager.stopRecord();
        startImageView.setImageResource(R.mipmap.ic_record_video_wait_record);
        handler.removeMessages(TAG_RECORD_VIDEO_TYPE);
        changPlayOrRecordVideoView(true);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (videoPlayFragment != null)
        {
            transaction.remove(videoPlayFragment);
        }
        videoPlayFragment = VideoPlayFragment.newInstance(recorderManager.getFilePath());
        videoPlayFragment.setOnViewClickListener(onViewClickListener);
        transaction.replace(R.id.video_play_container_layout, videoPlayFragment);
        // Allowing state loss keeps the commit from throwing when the limit message arrives after
        // the activity's state has been saved.
        transaction.commitAllowingStateLoss();
        // Dropping the pending automatic stop keeps it from cutting short a later recording made
        // after delete.
        handler.removeMessages(TAG_LIMIT_TIME_FINISH_RECORD);
    }

    @Override
    public void onBackPressed() {
        // The callback gets null on back, which a caller can tell apart from the real path passed
        // by select.
        super.onBackPressed();
        CallBack callBack = hashMap.get(key);
        if (callBack!=null)
        {
            callBack.onCallBack(null);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Stops both message kinds so that no tick or automatic stop runs against a destroyed
        // screen.
        recorderManager.onDestroy();
        handler.removeMessages(TAG_RECORD_VIDEO_TYPE);
        handler.removeMessages(TAG_LIMIT_TIME_FINISH_RECORD);
        // Releases this screen's callback from the static map once the screen is gone, except
        // across a configuration change.
        if (!isChangingConfigurations()) hashMap.remove(key);
        super.onDestroy();
    }

    private void setViewLayoutParams(View view)
    {
        //设置宽高比为9:16
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth();
        layoutParams.height = (layoutParams.width * 16) / 9;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onSate()
    {
        // Called by RecorderManager through OnFlashLightListener when the flash turns on; only the
        // icon changes here, and offSate mirrors it for off.
        flashImageView.setImageResource(R.mipmap.ic_record_video_flash_on);
    }

    @Override
    public void offSate()
    {
        flashImageView.setImageResource(R.mipmap.ic_record_video_flash_off);
    }

    /**
     * 改变录制的视频布局和观看录制的视频布局显示状态
     *
     * @param showPlayVIdew true：显示播放的视频布局，false：显示录制视频的布局 RecorderSurfaceView
     */
    private void changPlayOrRecordVideoView(boolean showPlayVIdew)
    {
        // The preview and the play container are never both visible: true shows only the playback
        // container, false restores the preview.
        if (showPlayVIdew)
        {
            recorderLayout.setVisibility(View.GONE);
            recorderSurfaceView.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            recorderSurfaceView.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.GONE);
            recorderLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause()
    {
        KLog.debug("onPause");
        // A recording cut off by leaving the screen is paused through the manager, and the button
        // and counter go back to their idle state.
        if (recorderManager.isRecording())
        {
            recorderManager.onPause();
            startImageView.setImageResource(R.mipmap.ic_record_video_wait_record);
            recodeTime = 0;
            recordTimeTextView.setText(formatVideoTime(recodeTime));
        }
        // Removed in every case so the label stops counting while the screen is not in front.
        handler.removeMessages(TAG_RECORD_VIDEO_TYPE);
        super.onPause();
    }

    /**
     * Receives the recorded file path after select, or null when the user leaves with back.
     */
    public interface CallBack {
        void onCallBack(String path);
    }

}
