/*
 * Drives the standard video controls on top of VideoPlayerLayout: a title bar, a start button with
 * a loading spinner, a thumbnail, a bottom bar that slides in and out, and three overlay dialogs
 * that show seek, volume and brightness gesture feedback. Each state change made through
 * super.setCurrentState is turned into a visibility set by a changeUiTo method, and all of those
 * go through setAllControlsVisible. A Handler message, scheduled by sendHideUIMessage, later
 * slides the bottom bar in or out; the direction comes from isShowBottomLayout and isDelay. The
 * shared isShowDialog flag keeps the bottom bar invisible while a gesture dialog is open.
 */
package com.sytevan.lib.videoplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class DefaultVideoPlayerLayout extends VideoPlayerLayout {

    /**
     * Delay in milliseconds before the controls hide on their own, used when playback starts and
     * when a seek bar drag ends.
     */
    private static final long DELAY_TIME = 2500;
    private TextView titleTextView;
    private ProgressBar loadingProgressBar;
    protected ImageView volumeImageView;
    protected TextView volumeTextView;
    protected ProgressBar volumeProgressBar;
    protected TextView brightnessTextView;
    protected ProgressBar brightnessProgressBar;
    protected ImageView fastIConImageView;
    protected TextView fastSeekTimeTextView;
    protected TextView fastTotalTimeTextView;
    protected ProgressBar fastProgressBar;
    /**
     * True while a gesture dialog is open; while it is set, setAllControlsVisible forces the
     * bottom bar invisible.
     */
    private boolean isShowDialog;
    /**
     * Sets the direction of the next hide message: true slides the bottom bar in, false slides it
     * out.
     */
    private boolean isShowBottomLayout;
    /**
     * True when the pending hide message was sent with a nonzero delay; the handler then also
     * clears the top bar, start button, spinner and thumbnail before sliding the bar out.
     */
    private boolean isDelay;

    protected Dialog volumeDialog;
    protected Dialog brightnessDialog;
    protected Dialog fastProgressDialog;

    public DefaultVideoPlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs after the super constructor, so the views of getLayoutId() must already be in the
        // hierarchy for findViewById to find them.
        initDefaultView();
    }

    public DefaultVideoPlayerLayout(@NonNull Context context) {
        this(context, null);
    }

    private void initDefaultView() {
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_ProgressBar);
        // Routes thumbnail clicks to onClick below, where they start playback or toggle the
        // controls.
        thumbImageView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_standard_layout;
    }

    public void setPlayer(@NonNull VideoPlayerOption option) {
        // Guards against null even though the parameter is annotated NonNull, so a null option
        // does nothing.
        if (option == null) {
            return;
        }
        setPlayerParams(option);
    }

    @Override
    protected void setPlayerParams(@NonNull VideoPlayerOption option) {
        super.setPlayerParams(option);
        String videoTitle = option.getVideoTitle();
        // An empty or null title leaves the title text as it was.
        if (!TextUtils.isEmpty(videoTitle)) {
            titleTextView.setText(videoTitle);
        }
        //hide top title
        topLinearLayout.setVisibility(option.isHideTopTitle()?View.GONE:View.VISIBLE);
        //change startButton size
        changeStartButtonSize((int) MediaUtil.dip2px(getContext(), 62));
        // Autoplay runs last, after the title bar and button size are set, so the preparing state
        // starts with the final layout.
        if (option.isAutoPlay()) {
            startVideo();
        }

    }

    /**
     * Gives the start button and the loading spinner the same square size in pixels by changing
     * their current LayoutParams.
     */
    private void changeStartButtonSize(int size) {
        ViewGroup.LayoutParams layoutParams = startImageView.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        layoutParams = loadingProgressBar.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;

    }

    @Override
    protected void setCurrentState(int state) {
        // super updates currentState first; the switch reads that field, not the argument.
        super.setCurrentState(state);
        switch (currentState) {
            case VideoConstant.CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case VideoConstant.CURRENT_STATE_PREPARING:
                changeUiToPreparingShow();
                // Preparing, pause and completion cancel any pending hide so the controls stay up;
                // error and buffering leave a pending message as it is.
                removeSendHideMessage();
                break;
            case VideoConstant.CURRENT_STATE_PLAYING:
                // Clearing the flag means the delayed hide message slides the bottom bar out and,
                // because the delay is nonzero, clears the other controls after DELAY_TIME.
                isShowBottomLayout = false;
                changeUiToPlayingShow();
                sendHideUIMessage(DELAY_TIME);
                break;
            case VideoConstant.CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                removeSendHideMessage();
                break;
            case VideoConstant.CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                removeSendHideMessage();
                break;
            case VideoConstant.CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case VideoConstant.CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.surface_container_FrameLayout) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A finger lifted after a seek or volume drag must not also toggle the controls,
                // so only a plain tap toggles them.
                if (!changePosition && !changeVolume) {
                    onClickUiToggle();
                }
            }
        }

        // Always delegates afterwards, so the base gesture handling still sees every event,
        // including ACTION_UP.
        return super.onTouch(v, event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == thumbImageView) {
            // An empty address shows a short toast and nothing starts.
            if (TextUtils.isEmpty(currentPlayingUrl)) {
                Toast.makeText(getContext(), "播放地址无效", Toast.LENGTH_SHORT).show();
                return;
            }

            if (currentState == VideoConstant.CURRENT_STATE_NORMAL) {
                // Only network addresses are checked: anything starting with "file" or "/" plays
                // at once. Off Wi-Fi the prompt appears until the user picks continue, because
                // only that button sets isShowWifiDialog.
                if (!currentPlayingUrl.startsWith("file") && !currentPlayingUrl.startsWith("/") && !MediaUtil.isWifiConnected(getContext()) && !isShowWifiDialog) {
                    showWifiDialog();
                    return;
                }
                startVideo();
            } else if (currentState == VideoConstant.CURRENT_STATE_AUTO_COMPLETE) {
                // After completion, a thumbnail tap toggles the controls instead of restarting.
                onClickUiToggle();
            }
        }
    }

    @Override
    protected void showWifiDialog() {
        super.showWifiDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("您当前正在使用移动网络，继续播放将消耗流量");
        // Continue dismisses the dialog, starts preparing and records the consent so later taps
        // skip the prompt.
        builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startVideo();
                isShowWifiDialog = true;
            }
        });
        // Stop only dismisses the dialog; the state stays NORMAL, so the next tap prompts again.
        builder.setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void startVideo() {
        prepareMediaPlayer();
    }

    /**
     * Uses the top bar's visibility as the marker of whether the controls are shown, and flips to
     * the opposite set for the current state.
     */
    private void onClickUiToggle() {
        if (currentState == VideoConstant.CURRENT_STATE_PREPARING) {
            if (topLinearLayout.getVisibility() == View.VISIBLE) {
                changeUiToPreparingClear();
            } else {
                changeUiToPreparingShow();
            }
        } else if (currentState == VideoConstant.CURRENT_STATE_PLAYING) {
            if (topLinearLayout.getVisibility() == View.VISIBLE) {
                isShowBottomLayout = false;
                changeUiToPlayingClear();
            } else {
                isShowBottomLayout = true;
                changeUiToPlayingShow();
            }
            // A zero delay makes the bottom bar slide at once, and isDelay becomes false so the
            // handler does not clear the other controls again.
            sendHideUIMessage(0);
        } else if (currentState == VideoConstant.CURRENT_STATE_PAUSE) {
            if (topLinearLayout.getVisibility() == View.VISIBLE) {
                changeUiToPauseClear();
                isShowBottomLayout = false;
            } else {
                isShowBottomLayout = true;
                changeUiToPauseShow();
            }
            sendHideUIMessage(0);
        } else if (currentState == VideoConstant.CURRENT_STATE_AUTO_COMPLETE) {
            if (topLinearLayout.getVisibility() == View.VISIBLE) {
                changeUiToCompleteClear();
            } else {
                changeUiToCompleteShow();
            }
        } else if (currentState == VideoConstant.CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (topLinearLayout.getVisibility() == View.VISIBLE) {
                changeUiToPlayingBufferingClear();
            } else {
                changeUiToPlayingBufferingShow();
            }
        }
    }

    /**
     * One-way version of the toggle: it only hides the controls, and only if the top bar is
     * visible; the gesture dialogs use it.
     */
    private void onCLickUiToggleToClear() {
        if (currentState == VideoConstant.CURRENT_STATE_PREPARING) {
            if (topLinearLayout.getVisibility() == View.VISIBLE) {
                changeUiToPreparingClear();
            }
        } else if (currentState == VideoConstant.CURRENT_STATE_PLAYING) {
            if (topLinearLayout.getVisibility() == View.VISIBLE) {
                changeUiToPlayingClear();
            }
        } else if (currentState == VideoConstant.CURRENT_STATE_PAUSE) {
            if (topLinearLayout.getVisibility() == View.VISIBLE) {
                changeUiToPauseClear();
            }
        } else if (currentState == VideoConstant.CURRENT_STATE_AUTO_COMPLETE) {
            if (topLinearLayout.getVisibility() == View.VISIBLE) {
                changeUiToCompleteClear();
            }
        } else if (currentState == VideoConstant.CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (topLinearLayout.getVisibility() == View.VISIBLE) {
                changeUiToPlayingBufferingClear();
            }
        }
    }

    /**
     * Animates the bottom bar's translationY over 300 ms. When start > end (for example 50dp in
     * pixels to 0) the bar is made visible at the start and slides up into view; when start < end
     * (0 to 50dp) it slides down and becomes GONE at the end.
     */
    private void startTranslateAnimation(final int start, final int end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLinearLayout, "translationY", start, end);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (start > end) {
                    bottomLinearLayout.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (start < end) {
                    bottomLinearLayout.setVisibility(GONE);
                }
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /*********************************** 不同状态下Ui变化 *************************************/
    private Handler uiChangeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Other message codes are ignored.
            if (msg.what == VideoConstant.TIMER_HANDLER_HIDE_UI) {
                if (isShowBottomLayout) {
                    startTranslateAnimation((int) MediaUtil.dip2px(getContext(), 50), 0);
                } else {
                    // Only delayed hides, such as the one after playback starts, also clear the
                    // controls; immediate toggles have already set them.
                    if (isDelay) {
                        changeUiToPlayingClear();
                    }
                    startTranslateAnimation(0, (int) MediaUtil.dip2px(getContext(), 50));
                }
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing by default.
            return false;
        }
    });

    /**
     * Removes any pending hide first, so at most one is queued. For example, the playing state
     * passes 2500, isDelay becomes true, and 2.5 s later the controls clear and the bar slides
     * out; a tap passes 0 and the bar moves at once.
     */
    private void sendHideUIMessage(long delayTime) {
        removeSendHideMessage();
        isDelay = delayTime != 0;
        uiChangeHandler.sendEmptyMessageDelayed(VideoConstant.TIMER_HANDLER_HIDE_UI, delayTime);
    }

    private void removeSendHideMessage() {
        uiChangeHandler.removeMessages(VideoConstant.TIMER_HANDLER_HIDE_UI);
    }

    /**
     * Each changeUiTo method passes a (top bar, start button, spinner, thumbnail) tuple; the
     * normal state shows everything except the spinner.
     */
    private void changeUiToNormal() {
        setAllControlsVisible(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        updateStartImage();
    }

    private void changeUiToPreparingShow() {
        setAllControlsVisible(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE);
    }

    private void changeUiToPreparingClear() {
        setAllControlsVisible(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE);
    }

    /**
     * Once the video is prepared, the spinner and thumbnail hide so the picture is visible, and
     * the start button stays hidden until the playing state shows it.
     */
    @Override
    protected void onVideoPrepared() {
        super.onVideoPrepared();
        setAllControlsVisible(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    private void changeUiToPlayingShow() {
        setAllControlsVisible(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    private void changeUiToPlayingClear() {
        setAllControlsVisible(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    private void changeUiToPauseShow() {
        setAllControlsVisible(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    private void changeUiToPauseClear() {
        setAllControlsVisible(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    private void changeUiToPlayingBufferingShow() {
        setAllControlsVisible(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
    }

    /**
     * While buffering, the spinner stays visible even when the other controls are cleared.
     */
    private void changeUiToPlayingBufferingClear() {
        setAllControlsVisible(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    private void changeUiToCompleteShow() {
        setAllControlsVisible(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        updateStartImage();
    }

    /**
     * After completion the start button and thumbnail stay visible even in the cleared view, so
     * replay stays within reach.
     */
    private void changeUiToCompleteClear() {
        setAllControlsVisible(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        updateStartImage();
    }

    private void changeUiToError() {
        setAllControlsVisible(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    /*********************************** Start Controls Visible ************************************/

    private void setAllControlsVisible(int top, int start, int loading, int thumb) {

        // When the title is hidden by the option, the top bar is never touched, so it stays GONE
        // in every state.
        if (!videoPlayerOption.isHideTopTitle()) {
            topLinearLayout.setVisibility(top);
        }

        // The bottom bar is not shown here; outside a dialog its visibility comes only from the
        // slide animation.
        if (isShowDialog) {
            bottomLinearLayout.setVisibility(INVISIBLE);
        }

        startImageView.setVisibility(start);
        loadingProgressBar.setVisibility(loading);
        thumbImageView.setVisibility(thumb);
    }

    /*********************************** End Controls Visible **************************************/

    @Override
    protected void onTrackTouchStop() {
        // When a seek bar drag ends, the flag is reset so the delayed hide slides the bar out, and
        // the nonzero delay also clears the controls.
        if (isShowBottomLayout) {
            isShowBottomLayout = false;
        }
        sendHideUIMessage(DELAY_TIME);
    }

    private void updateStartImage() {
        // The pause icon appears only while playing; error has its own icon, and every other state
        // shows play.
        if (currentState == VideoConstant.CURRENT_STATE_PLAYING) {
            startImageView.setImageResource(R.drawable.video_layout_click_pause_selector);
        } else if (currentState == VideoConstant.CURRENT_STATE_ERROR) {
            startImageView.setImageResource(R.drawable.video_layout_click_error_selector);
        } else {
            startImageView.setImageResource(R.drawable.video_layout_click_play_selector);
        }
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
        // The dialog is built once and reused on later calls. FLAG_NOT_FOCUSABLE keeps it from
        // taking input focus, and it also makes the window non-touch-modal, so the drag goes on
        // reaching the player.
        if (fastProgressDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.media_dialog_progress, null);
            fastProgressBar = (ProgressBar) localView.findViewById(R.id.duration_progressbar);
            fastSeekTimeTextView = (TextView) localView.findViewById(R.id.tv_current);
            fastTotalTimeTextView = (TextView) localView.findViewById(R.id.tv_duration);
            fastIConImageView = (ImageView) localView.findViewById(R.id.duration_image_tip);
            fastProgressDialog = new Dialog(getContext(), R.style.video_player_style_dialog_progress);
            fastProgressDialog.setContentView(localView);
            fastProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            fastProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = fastProgressDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.CENTER;
            fastProgressDialog.getWindow().setAttributes(localLayoutParams);
        }

        if (!fastProgressDialog.isShowing()) {
            fastProgressDialog.show();
            isShowDialog = true;
        }

        fastSeekTimeTextView.setText(seekTime);
        fastTotalTimeTextView.setText(" / " + totalTime);
        // Progress is a percentage: seek position 30000 of 120000 gives 25. A duration of zero or
        // less shows 0 and avoids dividing by zero.
        fastProgressBar.setProgress(totalTimeDuration <= 0 ? 0 : (seekTimePosition * 100 / totalTimeDuration));

        // A positive horizontal drag shows the forward icon; zero or negative shows backward.
        if (deltaX > 0) {
            fastIConImageView.setBackgroundResource(R.drawable.ic_video_fast_forward);
        } else {
            fastIConImageView.setBackgroundResource(R.drawable.ic_video_fast_backward);
        }

        // Clears the on-screen controls so they do not show under the dialog.
        onCLickUiToggleToClear();
    }

    @Override
    protected void dismissProgressDialog() {
        super.dismissProgressDialog();
        if (fastProgressDialog != null) {
            fastProgressDialog.dismiss();
            // All three dialogs share isShowDialog, so dismissing any one of them clears it.
            isShowDialog = false;
        }
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        super.showVolumeDialog(deltaY, volumePercent);
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.media_dialog_volume, null);
            volumeImageView = (ImageView) localView.findViewById(R.id.volume_image_tip);
            volumeTextView = (TextView) localView.findViewById(R.id.tv_volume);
            volumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            volumeDialog = new Dialog(getContext(), R.style.video_player_style_dialog_progress);
            volumeDialog.setContentView(localView);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            volumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = volumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.CENTER;
            volumeDialog.getWindow().setAttributes(localLayoutParams);
        }

        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
            isShowDialog = true;
        }

        // The icon is chosen before clamping, so any value of zero or less shows the muted icon.
        if (volumePercent <= 0) {
            volumeImageView.setBackgroundResource(R.drawable.ic_video_close_volume);
        } else {
            volumeImageView.setBackgroundResource(R.drawable.ic_video_add_volume);
        }

        // Clamps to 0–100 for the text and the bar; for example 130 shows "100%".
        if (volumePercent > 100) {
            volumePercent = 100;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }

        volumeTextView.setText(volumePercent + "%");
        volumeProgressBar.setProgress(volumePercent);

        onCLickUiToggleToClear();
    }

    @Override
    protected void dismissVolumeDialog() {
        super.dismissVolumeDialog();
        if (volumeDialog != null) {
            volumeDialog.dismiss();
            isShowDialog = false;
        }
    }

    @Override
    protected void showBrightnessDialog(int brightnessPercent) {
        super.showBrightnessDialog(brightnessPercent);
        // Unlike the other dialogs, the flag is set before the dialog exists, as well as on first
        // show.
        isShowDialog = true;
        if (brightnessDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.media_dialog_brightness, null);
            brightnessTextView = (TextView) localView.findViewById(R.id.tv_brightness);
            brightnessProgressBar = (ProgressBar) localView.findViewById(R.id.brightness_progressbar);
            brightnessDialog = new Dialog(getContext(), R.style.video_player_style_dialog_progress);
            brightnessDialog.setContentView(localView);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            brightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = brightnessDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.CENTER;
            brightnessDialog.getWindow().setAttributes(localLayoutParams);
        }

        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
            isShowDialog = true;
        }

        // Clamps to 0–100 as the volume dialog does; this dialog shows no direction icon.
        if (brightnessPercent > 100) {
            brightnessPercent = 100;
        } else if (brightnessPercent < 0) {
            brightnessPercent = 0;
        }

        brightnessTextView.setText(brightnessPercent + "%");
        brightnessProgressBar.setProgress(brightnessPercent);

        onCLickUiToggleToClear();
    }

    @Override
    protected void dismissBrightnessDialog() {
        super.dismissBrightnessDialog();
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
            isShowDialog = false;
        }
    }

    public void onPlayerPause() {
        // The progress timer is cancelled in every state, but the player is paused only when
        // playing. Going through setCurrentState shows the pause controls and cancels any pending
        // hide.
        cancelProgressTimer();
        if(currentState == VideoConstant.CURRENT_STATE_PLAYING){
            mediaPlayer.pause();
            setCurrentState(VideoConstant.CURRENT_STATE_PAUSE);
        }
    }

    public void onPlayerResume() {
        // Only when lastPosition is 0 does it seek back to the position the player reports, and
        // only if that is nonzero; it does not restart playback.
        if(lastPosition == 0){
            int currentPositionWhenPlaying = getCurrentPositionWhenPlaying();
            if (currentPositionWhenPlaying != 0) {
                mediaPlayer.seekTo(currentPositionWhenPlaying);
            }
        }
    }
}
