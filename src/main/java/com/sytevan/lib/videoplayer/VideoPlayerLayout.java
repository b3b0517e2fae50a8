/*
 * Plays one video URL with MediaPlayer onto a TextureView inside an abstract FrameLayout, with a
 * seek bar, time labels and full-screen swipe gestures for position, volume and brightness. Player
 * work (release, data source, prepareAsync, surface binding) runs on a background HandlerThread
 * through asyncHandler. State changes, the once-per-second progress refresh and the MediaPlayer
 * callbacks, which VideoPlayerMediaListener relays, run on uiHandler. A play begins with
 * setPlayerParams. A start click then calls prepareMediaPlayer, which adds a fresh texture view
 * whose onSurfaceTextureAvailable queues the prepare, and onVideoPrepared moves to playing and
 * applies any saved position. Subclasses supply the layout id and the dialog hooks.
 */
package com.sytevan.lib.videoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class VideoPlayerLayout extends FrameLayout implements View.OnClickListener,
        View.OnTouchListener, TextureView.SurfaceTextureListener {

    private static final String VIDEO_THREAD_NAME = "videoThread";
    /**
     * Pixels a finger must travel on either axis, in full screen, before a swipe is taken as a
     * seek, brightness or volume gesture.
     */
    private static final int THRESHOLD_VALUE = 80;

    // 播放状态
    private static final int CURRENT_STATE_NORMAL = 16;
    private static final int CURRENT_STATE_PREPARING = 17;
    private static final int CURRENT_STATE_PLAYING = 18;
    private static final int CURRENT_STATE_BUFFERING_PLAYING = 19;
    private static final int CURRENT_STATE_PAUSE = 20;
    private static final int CURRENT_STATE_AUTO_COMPLETE = 21;
    private static final int CURRENT_STATE_ERROR = 22;

    /**
     * The only screen type set in this class: setPlayerParams assigns it, which makes onMeasure
     * use default measuring and turns on the swipe gestures.
     */
    private static final int SCREEN_TYPE_FULLSCREEN = 2;

    // Handler消息
    private static final int HANDLER_PREPARE = 256;
    /**
     * PREPARE and RELEASE are handled by asyncCallback on the video thread; PROGRESS is handled by
     * uiHandler.
     */
    private static final int HANDLER_RELEASE = 257;
    private static final int HANDLER_PROGRESS = 258;

    // 用户操作事件类型
    private static final int UM_BTN_START = 32;
    /**
     * Event codes passed to UserAction together with the URL and screen type.
     */
    private static final int UM_BTN_RETRY = 33;
    private static final int UM_BTN_AUTO_PLAY = 34;
    private static final int UM_BTN_PAUSE = 35;
    private static final int UM_BTN_RESUME = 36;
    private static final int UM_PROGRESS_BAR_UP = 37;
    private static final int UM_ON_COMPLETING = 38;
    private static final int UM_TOUCH_CHANGE_VOLUME = 39;
    private static final int UM_SEEK = 40;

    /**
     * Position in ms to seek to once prepared; it comes from the option, and onVideoPrepared
     * resets it to 0 after using it.
     */
    protected int lastPosition;
    /**
     * -1 until setPlayerParams runs, then one of the CURRENT_STATE_ values; it is written only by
     * setCurrentState and backPress.
     */
    protected int currentState = -1;
    protected int currentScreenType = -1;

    protected VideoPlayerOption videoPlayerOption;
    protected UserAction userAction;

    protected AudioManager audioManager;
    protected Handler asyncHandler;
    private HandlerThread handlerThread;
    /**
     * Replaced by a new instance on every prepare on the video thread, so UI-thread calls reach
     * whichever instance is current.
     */
    protected MediaPlayer mediaPlayer = new MediaPlayer();
    protected SurfaceTexture surfaceTexture;
    private Surface surface;

    /**
     * A gain does nothing. A permanent loss goes to the normal state, which stops the refresh and
     * queues a release. A transient loss only pauses a playing player and leaves currentState as
     * it was.
     */
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener =
            focusChange -> {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        setCurrentState(CURRENT_STATE_NORMAL);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        try {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            };
    MediaListenerImpl mediaListenerImpl = new VideoPlayerMediaListener(this);

    protected ImageView startImageView;
    protected SeekBar progressSeekBar;
    protected TextView currentTimeTextView;
    protected TextView totalTimeTextView;
    protected ViewGroup bottomLinearLayout;
    protected ViewGroup topLinearLayout;
    protected ImageView backImageView;
    protected ImageView thumbImageView;

    /**
     * Set only from a non-empty option URL; while it is empty, the start button does nothing.
     */
    protected String currentPlayingUrl;
    /**
     * Set on completion and not reset in this class; it lets getCurrentPositionWhenPlaying report
     * the end position once the state is back to normal.
     */
    protected boolean hasComplete;
    /**
     * While false, a start click on a non-file URL without Wi-Fi calls showWifiDialog and returns
     * without preparing.
     */
    protected boolean isShowWifiDialog;

    /**
     * The state held when buffering started, restored when buffering ends; -1 means none is saved.
     */
    private int backupPlayingBufferingState = -1;

    protected ViewGroup textureViewContainer;
    protected VideoTextureView videoTextureView;

    /**
     * True between down and up or cancel on the video area, so setProgressAndText leaves the seek
     * bar alone during a gesture.
     */
    protected boolean touchingProgressBar;
    protected float downX;
    protected float downY;
    protected boolean changeVolume;
    protected boolean changePosition;
    protected boolean changeBrightness;
    /**
     * The start values captured when a gesture kind is chosen; moves are applied relative to them.
     */
    protected int gestureDownPosition;
    protected int gestureDownVolume;
    protected float gestureDownBrightness;
    protected int seekTimePosition;

    /**
     * Display size in pixels, read once at construction; swipe distances are scaled by these.
     */
    protected int screenWidth;
    protected int screenHeight;

    /**
     * Runs on the video thread, so player creation, release and preparation stay off the view's
     * thread.
     */
    private Handler.Callback asyncCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_PREPARE:
                    try {
                        if (mediaPlayer != null) {
                            // Each prepare starts on a new MediaPlayer, dropping any earlier
                            // source and listeners.
                            mediaPlayer.release();
                            mediaPlayer = null;
                            mediaPlayer = new MediaPlayer();
                        }
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                        Method method;
                        Class<MediaPlayer> mp = MediaPlayer.class;
                        // Called through reflection with a null header map. Any failure here,
                        // reflective or not, is caught, printed and reported as an error, and the
                        // player stays unprepared.
                        method = mp.getDeclaredMethod("setDataSource", String.class, Map.class); //适配低版本
                        method.invoke(mediaPlayer, currentPlayingUrl, null);

                        // The listener object gets every player event and posts it to uiHandler.
                        mediaPlayer.setOnPreparedListener(mediaListenerImpl);
                        mediaPlayer.setOnCompletionListener(mediaListenerImpl);
                        mediaPlayer.setOnBufferingUpdateListener(mediaListenerImpl);
                        mediaPlayer.setScreenOnWhilePlaying(true);
                        mediaPlayer.setOnSeekCompleteListener(mediaListenerImpl);
                        mediaPlayer.setOnErrorListener(mediaListenerImpl);
                        mediaPlayer.setOnInfoListener(mediaListenerImpl);
                        mediaPlayer.setOnVideoSizeChangedListener(mediaListenerImpl);
                        // prepareAsync returns at once; onPrepared comes later through the
                        // listener.
                        mediaPlayer.prepareAsync();
                        // The surface is built from the retained surfaceTexture that
                        // onSurfaceTextureAvailable stored.
                        surface = new Surface(surfaceTexture);
                        mediaPlayer.setSurface(surface);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Posted to the UI thread. Only a player that is still preparing moves to
                        // error, so a late failure does not override another state.
                        uiHandler.post(() -> {
                            if (currentState == CURRENT_STATE_PREPARING)
                                setCurrentState(CURRENT_STATE_ERROR);
                        });
                    }
                    break;
                case HANDLER_RELEASE:
                    // Releases without clearing the fields; a later prepare finds the old
                    // instance, releases it again and replaces it.
                    if (mediaPlayer != null) mediaPlayer.release();
                    if (surface != null) surface.release();
                    break;
            }
            return false;
        }
    };

    /**
     * Bound to the constructing thread's looper. Each PROGRESS message refreshes the views and
     * queues the next one a second later, so the refresh runs until cancelProgressTimer removes
     * the pending message.
     */
    protected Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == HANDLER_PROGRESS) {
                setProgressAndText();
                uiHandler.sendEmptyMessageDelayed(HANDLER_PROGRESS, 1000);
            }
            return false;
        }
    });


    /**
     * 16:9 aspect ratio used by onMeasure whenever the layout is not in full screen.
     */
    protected int widthRatio = 16;
    protected int heightRatio = 9;

    public VideoPlayerLayout(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Starts the video thread first, then inflates the subclass layout and binds listeners.
     * getLayoutId is called here, during the superclass constructor, before any subclass field
     * initialisers have run.
     */
    private void initView(Context context) {
        startVideoThread();

        findViewByIdFromXML(context);
        setListeners();

        // Display size is captured once and is not updated on rotation.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private void startVideoThread() {
        handlerThread = new HandlerThread(VIDEO_THREAD_NAME);
        handlerThread.start();
        asyncHandler = new Handler(handlerThread.getLooper(), asyncCallback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the video thread after a detach has cleared it.
        if (handlerThread == null) {
            startVideoThread();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handlerThread != null) {
            // The quit is posted to the video thread, so messages already queued there, such as a
            // release, run before the looper stops. The field is cleared at once so a later attach
            // starts a new thread.
            asyncHandler.post(handlerThread::quit);
            handlerThread = null;
        }
    }

    /**
     * 布局资源id
     */
    protected abstract int getLayoutId();

    private void findViewByIdFromXML(Context context) {
        // Every id below must be in the subclass layout; setListeners dereferences the start, seek
        // bar, bottom, container and back views.
        View.inflate(context, getLayoutId(), this);

        startImageView = findViewById(R.id.start_ImageView);
        progressSeekBar = findViewById(R.id.bottom_seek_progress_SeekBar);
        currentTimeTextView = findViewById(R.id.current_time_TextView);
        totalTimeTextView = findViewById(R.id.total_time_TextView);
        bottomLinearLayout = findViewById(R.id.bottom_LinearLayout);
        textureViewContainer = findViewById(R.id.surface_container_FrameLayout);
        topLinearLayout = findViewById(R.id.top_LinearLayout);
        backImageView = findViewById(R.id.back_ImageView);
        thumbImageView = findViewById(R.id.thumb_ImageView);
    }

    /**
     * 控件绑定监听
     */
    private void setListeners() {
        startImageView.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        bottomLinearLayout.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        textureViewContainer.setOnTouchListener(this);
        backImageView.setOnClickListener(this);
    }

    public VideoPlayerOption getVideoPlayerOption() {
        return videoPlayerOption;
    }

    /**
     * 桥梁传递视频实体
     */
    protected void setPlayerParams(VideoPlayerOption videoPlayerOption) {
        this.videoPlayerOption = videoPlayerOption;
        String url = videoPlayerOption.getVideoUrl();
        if (TextUtils.isEmpty(url)) return;
        currentPlayingUrl = url;
        currentScreenType = SCREEN_TYPE_FULLSCREEN;
        lastPosition = videoPlayerOption.getLastPosition();
        // Entering the normal state stops the refresh and queues a release of any current player.
        setCurrentState(CURRENT_STATE_NORMAL);
    }

    /**
     * Stores the state and then applies its side effects. Normal stops the refresh and releases
     * the player; preparing clears the bar and labels; playing, paused and buffering restart the
     * refresh; error stops it; auto-complete stops it and shows the bar full. Any other value,
     * such as -1, is only stored.
     */
    protected void setCurrentState(int state) {
        currentState = state;
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                releaseVideoHandler();
                break;
            case CURRENT_STATE_PREPARING:
                resetPlayerUI();
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PAUSE:
            case CURRENT_STATE_BUFFERING_PLAYING:
                startProgressTimer();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                progressSeekBar.setProgress(100);
                // On completion the current-time label copies the total, so both show the full
                // duration.
                currentTimeTextView.setText(totalTimeTextView.getText());
                break;
        }
    }

    protected void resetPlayerUI() {
        progressSeekBar.setProgress(0);
        progressSeekBar.setSecondaryProgress(0);

        currentTimeTextView.setText(MediaUtil.stringForTime(0));
        totalTimeTextView.setText(MediaUtil.stringForTime(0));
    }

    @Override
    public void onClick(View v) {
        // The start button acts on currentState: normal or error prepares, playing pauses, paused
        // resumes, and auto-complete prepares again.
        if (v == startImageView) {
            if (TextUtils.isEmpty(currentPlayingUrl))
                return;
            if (currentState == CURRENT_STATE_NORMAL
                    || currentState == CURRENT_STATE_ERROR) {
                onEventCallBack(currentState == CURRENT_STATE_ERROR ? UM_BTN_RETRY : UM_BTN_START);
                // A URL not beginning with "file" needs Wi-Fi unless isShowWifiDialog is true;
                // otherwise the dialog hook runs and nothing is prepared, though the start or
                // retry event has already been sent.
                if (!currentPlayingUrl.startsWith("file") && !MediaUtil.isWifiConnected(getContext()) && !isShowWifiDialog) {
                    showWifiDialog();
                    return;
                }
                prepareMediaPlayer();
            } else if (currentState == CURRENT_STATE_PLAYING) {
                onEventCallBack(UM_BTN_PAUSE);
                // Pause and resume call the player directly on the UI thread; the new state
                // restarts the refresh.
                mediaPlayer.pause();
                setCurrentState(CURRENT_STATE_PAUSE);
            } else if (currentState == CURRENT_STATE_PAUSE) {
                onEventCallBack(UM_BTN_RESUME);
                mediaPlayer.start();
                setCurrentState(CURRENT_STATE_PLAYING);
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                onEventCallBack(UM_BTN_AUTO_PLAY);
                prepareMediaPlayer();
            }
        } else if (v == textureViewContainer) {
            // A tap on the video area retries only after an error, without sending an event or
            // checking Wi-Fi.
            if (currentState == CURRENT_STATE_ERROR) {
                prepareMediaPlayer();
            }
        } else if (v == backImageView) {
            MediaUtil.getAppCompActivity(getContext()).onBackPressed();
        }
    }

    /**
     * 添加TextureView，真正的准备播放在onSurfaceTextureAvailable中发起
     */
    protected void prepareMediaPlayer() {
        initTextureView();
        AudioManager mAudioManager =
                (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Requests transient focus on the music stream; onAudioFocusChangeListener reacts to later
        // losses.
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        MediaUtil.scanForActivity(getContext())
                .getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setCurrentState(CURRENT_STATE_PREPARING);
    }

    /**
     * Sets the normal state directly, then clearVideoTextureView sets it again through
     * setCurrentState, so two release messages are queued on the video thread.
     */
    public void backPress() {
        currentState = CURRENT_STATE_NORMAL;
        cancelProgressTimer();
        releaseVideoHandler();
        clearVideoTextureView();
    }

    /**
     * 通知用户操作事件
     */
    protected void onEventCallBack(int type) {
        // With no UserAction set, events are dropped.
        if (userAction != null)
            userAction.onEventCallBack(type, currentPlayingUrl, currentScreenType);
    }


    /**
     * Each call drops any previous texture view and adds a new one that fills the container. The
     * listener set here is what starts preparation once its surface exists.
     */
    private void initTextureView() {
        if (videoTextureView != null) textureViewContainer.removeView(videoTextureView);
        videoTextureView = new VideoTextureView(getContext());
        videoTextureView.setSurfaceTextureListener(this);
        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, Gravity.CENTER);
        textureViewContainer.addView(videoTextureView, layoutParams);
    }


    /**
     * Undoes prepareMediaPlayer: it stops the refresh, goes to normal (queuing a release), removes
     * the view, abandons focus and clears keep-screen-on. The retained surfaceTexture is kept.
     */
    protected void clearVideoTextureView() {
        cancelProgressTimer();
        setCurrentState(CURRENT_STATE_NORMAL);
        textureViewContainer.removeView(videoTextureView);
        AudioManager mAudioManager =
                (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        MediaUtil.scanForActivity(getContext())
                .getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoTextureView = null;
    }

    /**
     * Cached duration in ms. It is assigned only in onVideoPrepared when a saved position is
     * applied, and 0 means not cached, so getDuration asks the player.
     */
    private int mduration;

    /**
     * Returns the cache when set, otherwise the player's duration. It returns 0 when there is no
     * player or the player is in a state that throws.
     */
    protected int getDuration() {
        if (mduration != 0) return mduration;
        if (mediaPlayer == null) return 0;
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Queries the player only while preparing, playing, paused or buffering. In the normal state
     * after a completion, the 0 position becomes mduration, so with mduration 60000 the bar reads
     * as finished rather than at the start.
     */
    protected int getCurrentPositionWhenPlaying() {
        int position = 0;
        if (mediaPlayer == null) return position;
        if (currentState == CURRENT_STATE_PREPARING ||
                currentState == CURRENT_STATE_PLAYING ||
                currentState == CURRENT_STATE_PAUSE ||
                currentState == CURRENT_STATE_BUFFERING_PLAYING) {
            try {
                position = mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return position;
            }
        }
        if (currentState == CURRENT_STATE_NORMAL && hasComplete && position == 0) {
            position = mduration;
        }
        return position;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    protected void setBufferProgress(int percent) {
        // A 0 percent update leaves the secondary progress unchanged.
        if (percent != 0) progressSeekBar.setSecondaryProgress(percent);
    }

    /**
     * Marks completion, closes the dialogs and shows the bar full. In full screen, which
     * setPlayerParams selects, backPress then puts the state back to NORMAL, so the next start
     * click takes the start path, not the replay. Finally the retained surfaceTexture is released
     * and cleared, so the next surface callback adopts a fresh one.
     */
    protected void onVideoAutoCompletion() {
        hasComplete = true;
        Runtime.getRuntime().gc();
        onEventCallBack(UM_ON_COMPLETING);
        dismissVolumeDialog();
        dismissProgressDialog();
        dismissBrightnessDialog();
        cancelProgressTimer();
        setCurrentState(CURRENT_STATE_AUTO_COMPLETE);
        if (currentScreenType == SCREEN_TYPE_FULLSCREEN)
            backPress();
        videoTextureView = null;
        if (surfaceTexture != null) surfaceTexture.release();
        surfaceTexture = null;
    }

    protected void onVideoError(int what, int extra) {
        // Errors whose what is 38 or -38 are ignored. Any other moves to error and queues a
        // release; the start button or a tap on the video then retries.
        if (Math.abs(what) != 38) {
            setCurrentState(CURRENT_STATE_ERROR);
            releaseVideoHandler();
        }
    }

    protected void onVideoInfo(int what, int extra) {
        // Buffering start saves the current state once; a repeat start while buffering is ignored
        // so the saved state is not overwritten. For example, PAUSE, then buffering start gives
        // BUFFERING_PLAYING, then buffering end gives PAUSE again.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (currentState == CURRENT_STATE_BUFFERING_PLAYING)
                return;
            backupPlayingBufferingState = currentState;
            setCurrentState(CURRENT_STATE_BUFFERING_PLAYING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (backupPlayingBufferingState != -1) {
                setCurrentState(backupPlayingBufferingState);
                backupPlayingBufferingState = -1;
            }
        }
    }

    /**
     * Ignored unless the state is still preparing, so a prepare that finishes after the user left
     * does not restart the UI. The listener has already started the player.
     */
    protected void onVideoPrepared() {
        if (currentState != CURRENT_STATE_PREPARING)
            return;
        startProgressTimer();
        setCurrentState(CURRENT_STATE_PLAYING);
        // A saved position at or past the duration restarts from 0: lastPosition 70000 with a
        // 60000 ms duration seeks to 0. The duration is cached in mduration here.
        if (lastPosition != 0) {
            mduration = getDuration();
            int finalPosition = lastPosition;
            if (finalPosition >= mduration) {
                finalPosition = 0;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(finalPosition, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(finalPosition);
            }
            lastPosition = 0;
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first surface starts preparation. Later views reuse the retained texture and
        // prepare again with it.
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surfaceTexture;
            prepareVideoHandler();
        } else {
            thumbImageView.setVisibility(View.VISIBLE);
            videoTextureView.setSurfaceTexture(this.surfaceTexture);
            prepareVideoHandler();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override//保留了surfaceTexture时返回false，不让系统释放
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returns true only after onVideoAutoCompletion has released and cleared the field,
        // letting the view release the destroyed texture.
        return this.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }


    /**
     * In full screen the default measure is used. Otherwise the height follows the width by
     * heightRatio/widthRatio: a 1080 px width at 16:9 gives 607 px (607.5 truncated), and only the
     * first child is measured exactly to that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (currentScreenType == SCREEN_TYPE_FULLSCREEN) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // A zero in either ratio falls back to the default measure.
        if (widthRatio != 0 && heightRatio != 0) {
            int specWidth = MeasureSpec.getSize(widthMeasureSpec);
            int specHeight = (int) ((specWidth * (float) heightRatio) / widthRatio);
            setMeasuredDimension(specWidth, specHeight);

            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY);
            getChildAt(0).measure(childWidthMeasureSpec, childHeightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Empty hooks for subclasses to show and hide their own dialogs; the gesture, completion and
     * start-click code call them.
     */
    protected void dismissVolumeDialog() {
    }

    protected void dismissProgressDialog() {
    }

    protected void showWifiDialog() {
    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    protected void showBrightnessDialog(int brightnessPercent) {
    }

    protected void dismissBrightnessDialog() {
    }

    protected SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override //seekbar的progress发生变化时！！！！
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override //准备拖动seekbar！！！！
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The refresh is paused during the drag, and every ancestor is asked not to intercept
            // touches, so a scrolling parent cannot take over the drag.
            cancelProgressTimer();
            ViewParent ViewParent = getParent();
            while (ViewParent != null) {
                ViewParent.requestDisallowInterceptTouchEvent(true);
                ViewParent = ViewParent.getParent();
            }
        }

        @Override //拖动结束seekbar！！！！
        public void onStopTrackingTouch(SeekBar seekBar) {
            onEventCallBack(UM_PROGRESS_BAR_UP);
            startProgressTimer();
            ViewParent ViewParent = getParent();
            while (ViewParent != null) {
                ViewParent.requestDisallowInterceptTouchEvent(false);
                ViewParent = ViewParent.getParent();
            }
            // Only in playing or paused states does the drop become a seek. The bar is read as
            // 0..100 of the duration: progress 25 on a 60000 ms video seeks to 15000.
            if (currentState == CURRENT_STATE_PAUSE || currentState == CURRENT_STATE_PLAYING) {
                int time = seekBar.getProgress() * getDuration() / 100;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(time, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo(time);
                }
                onTrackTouchStop();
            }
        }
    };


    /**
     * Hook called after a seek-bar drag has been turned into a seek.
     */
    protected void onTrackTouchStop() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int id = v.getId();
        // Only touches on the video container, matched by id, are handled; returning false lets
        // its click listener still see taps.
        if (id == R.id.surface_container_FrameLayout) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchingProgressBar = true;
                    downX = x;
                    downY = y;
                    changeVolume = false;
                    changePosition = false;
                    changeBrightness = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - downX;
                    float deltaY = y - downY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    if (currentScreenType == SCREEN_TYPE_FULLSCREEN) {//全屏状态
                        // A gesture kind is chosen once per touch, the first time either axis
                        // passes 80 px, and later moves keep it. Horizontal wins whenever
                        // absDeltaX reaches the threshold, even if the vertical movement is
                        // larger. In the error state a horizontal swipe picks nothing, so later
                        // moves are tested again.
                        if (!changePosition && !changeVolume && !changeBrightness
                                && (absDeltaX > THRESHOLD_VALUE || absDeltaY > THRESHOLD_VALUE)) {
                            cancelProgressTimer();//取消进度更新
                            if (absDeltaX >= THRESHOLD_VALUE) {//水平滑动调整进度
                                if (currentState != CURRENT_STATE_ERROR) {
                                    changePosition = true;
                                    gestureDownPosition = getCurrentPositionWhenPlaying();
                                }
                            } else {
                                //如果y轴滑动距离超过设置的处理范围，那么进行滑动事件处理
                                if (downX < screenWidth * 0.5f) {//左侧改变亮度
                                    changeBrightness = true;
                                    try {
                                        // The window's brightness, else the system's, in the range 0..255. If
                                        // the setting is missing, the previous gestureDownBrightness is kept.
                                        float windowBrightness = MediaUtil.scanForActivity(getContext()).getWindow().getAttributes().screenBrightness;
                                        gestureDownBrightness = windowBrightness >= 0f ? windowBrightness * 255
                                                : Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                    } catch (Settings.SettingNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                } else {//右侧改变声音
                                    changeVolume = true;
                                    gestureDownVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                            }
                        }
                    }
                    // Seek target = start position + swipe/screen width × duration, clamped to
                    // 0..duration. Start 30000 ms, duration 120000, width 1080, swipe +270 px:
                    // 30000 + 270×120000/1080 = 60000. It is applied on ACTION_UP.
                    if (changePosition) {
                        int totalTimeDuration = getDuration();
                        seekTimePosition =
                                (int) (gestureDownPosition + deltaX * totalTimeDuration / screenWidth);
                        if (seekTimePosition > totalTimeDuration)
                            seekTimePosition = totalTimeDuration;
                        if (seekTimePosition < 0)
                            seekTimePosition = 0;
                        String seekTime = MediaUtil.stringForTime(seekTimePosition);
                        String totalTime = MediaUtil.stringForTime(totalTimeDuration);
                        showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
                    }
                    if (changeVolume) {
                        deltaY = -deltaY; //向上滑动是负值，这里处理成正值更好理解
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // A third of the screen height spans the full range: max 15, height 1920,
                        // 640 px up gives 15×640×3/1920 = 15 steps added to the start volume.
                        int deltaVolume = (int) (maxVolume * deltaY * 3 / screenHeight);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, gestureDownVolume + deltaVolume, 0);

                        // The percent adds the start volume's share to the swipe's share; the
                        // dialog gets the original signed deltaY back.
                        int volumePercent =
                                (int) (gestureDownVolume * 100 / maxVolume + deltaY * 3 * 100 / screenHeight);
                        showVolumeDialog(-deltaY, volumePercent);
                    }
                    if (changeBrightness) {
                        deltaY = -deltaY;
                        // Half the screen height spans 0..255. The percentage shown comes from the
                        // target clamped to 1..255, as setScreenBrightness clamps it.
                        int deltaBrightness = (int) (deltaY * 255 * 2 / screenHeight);
                        // On a 1920 px screen, a 480 px upward swipe adds 480×255×2/1920 = 127 to
                        // the starting level.
                        int target = (int) (gestureDownBrightness + deltaBrightness);
                        setScreenBrightness(target);
                        double percent = Math.max(1, Math.min(255, target)) * 1.0 / 255 * 100;
                        showBrightnessDialog((int) percent);

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //手指抬起时才把拖动的进度应用到mediaPlayer
                    touchingProgressBar = false;
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    // A position gesture seeks and sets the bar to the target's percent, treating
                    // a 0 duration as 1: 60000 of 120000 gives 50.
                    if (changePosition) {
                        onEventCallBack(UM_SEEK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mediaPlayer.seekTo(seekTimePosition, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mediaPlayer.seekTo(seekTimePosition);
                        }
                        int duration = getDuration();
                        int progress = seekTimePosition * 100 / (duration == 0 ? 1 : duration);
                        progressSeekBar.setProgress(progress);
                    }
                    if (changeVolume) {
                        //触摸声音的事件类型
                        onEventCallBack(UM_TOUCH_CHANGE_VOLUME);
                    }
                    // The refresh restarts after every touch, whatever gesture ran.
                    startProgressTimer();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled touch applies no seek; any volume or brightness already set
                    // during the moves stays.
                    touchingProgressBar = false;
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    startProgressTimer();
                    break;
            }
        }
        return false;
    }

    public void setUserAction(UserAction userAction) {
        this.userAction = userAction;
    }


    protected void cancelProgressTimer() {
        uiHandler.removeMessages(HANDLER_PROGRESS);
    }

    /**
     * Cancelling first keeps a single refresh chain queued; the first refresh runs at once.
     */
    private void startProgressTimer() {
        cancelProgressTimer();
        uiHandler.sendEmptyMessage(HANDLER_PROGRESS);
    }

    /**
     * The percent divides by the duration, treating 0 as 1: 15000 of 60000 gives 25. A 0 percent
     * or 0 position leaves the bar or label as it was, while the total is always rewritten.
     */
    protected void setProgressAndText() {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = position * 100 / (duration == 0 ? 1 : duration);
        if (!touchingProgressBar && progress != 0) progressSeekBar.setProgress(progress);
        if (position != 0) currentTimeTextView.setText(MediaUtil.stringForTime(position));
        totalTimeTextView.setText(MediaUtil.stringForTime(duration));
    }

    protected void prepareVideoHandler() {
        // The release is queued before the prepare on the same thread, so they run in that order.
        releaseVideoHandler();
        Message msg = Message.obtain();
        msg.what = HANDLER_PREPARE;
        asyncHandler.sendMessage(msg);
    }

    protected void releaseVideoHandler() {
        Message msg = Message.obtain();
        msg.what = HANDLER_RELEASE;
        asyncHandler.sendMessage(msg);
    }

    /**
     * Clamps to 1..255 and scales to the window's 0..1 brightness: 128 becomes about 0.502, and 0
     * or below becomes 1/255.
     */
    private void setScreenBrightness(int brightness) {
        if (brightness <= 0) {
            brightness = 1;
        } else if (brightness > 255) {
            brightness = 255;
        }
        Window window = MediaUtil.scanForActivity(getContext()).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255f; // 此值必须在0到1之间
        window.setAttributes(lp);
    }

}
