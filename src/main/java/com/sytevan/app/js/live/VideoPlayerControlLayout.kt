/*
 * Live camera view built on EZOpenSDK. getInfoFromNet fetches device info on a pool thread and
 * picks the camera whose number equals cameraNo. It then posts to a main-thread handler, which
 * stores cameraInfo and sends MSG_GET_NET_INFO_COMPLETE. That message starts playback, and the
 * EZPlayer is created with this same handler as its target, so its success, fail, finish and error
 * codes come back through the one switch that drives the loading, error and control bar state. The
 * host Activity passes in lifecycle events: doOnStrop pauses real playback, doOnResume restarts
 * it, and doOnDestroy invalidates pending work and releases the player. Full screen reparents this
 * view into the Activity content area and restores it on exit.
 */
package com.sytevan.app.js.live

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.videogo.exception.BaseException
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.EZPlayer
import com.videogo.openapi.bean.EZCameraInfo
import com.videogo.util.ConnectionDetector
import com.sytevan.app.R
import com.sytevan.lib.tools.singleton.ThreadPoolSingleton

/**
 * 直播画面与控制栏: 通过 EZOpenSDK 取设备信息并实时播放, 含播放/暂停、静音、全屏与亮度音量提示框.
 * 画面的触摸事件交给所在的 Activity (View.OnTouchListener) 处理.
 */
class VideoPlayerControlLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
        SurfaceHolder.Callback, View.OnClickListener {

    var deviceSerial: String? = null
    /**
     * Read when getInfoFromNet is called, so it and deviceSerial must be set before that call.
     */
    var cameraNo: Int = 1
    var controlCallback: VideoControlCallBack? = null

    /** 设备中编号为 cameraNo 的摄像头, 取得设备信息前为 null */
    var cameraInfo: EZCameraInfo? = null
        /**
         * Assigned only inside the main-thread block that getInfoFromNet posts, and only when the
         * request is still current.
         */
        private set

    /**
     * The SurfaceView itself, exposed as a plain View.
     */
    val videoTextureView: View

    private val surfaceView: SurfaceView
    private val loadingProgressBar: ProgressBar
    private val errorTextView: TextView
    private val bottomLayout: View
    private val playTextView: TextView
    private val voiceTextView: TextView
    private val fullScreenTextView: TextView
    private val mediaControlLayout: View
    private val mediaControlTextView: TextView
    private val mediaControlProgressBar: ProgressBar

    private var audioManager: AudioManager? = null
    private var player: EZPlayer? = null
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Becomes true only on the player's success message. Stopping and every failure path set it
     * back to false.
     */
    private var isPlaying = false
    /**
     * Set only when doOnStrop stopped a real playback, so doOnResume restarts playback only in
     * that case.
     */
    private var isStoppedInBackground = false
    /**
     * The volume before the last mute through the voice button, restored on unmute.
     */
    private var lastVolume = 0
    /**
     * Raised by each getInfoFromNet call and by doOnDestroy. A posted result whose captured id no
     * longer matches is dropped.
     */
    private var infoRequestId = 0

    // 全屏前的父布局、位置与布局参数, 退出全屏时放回原处
    private var isFullScreen = false
    private var normalParent: ViewGroup? = null
    private var normalIndex = 0
    private var normalLayoutParams: ViewGroup.LayoutParams? = null

    /**
     * Runs on the main looper, so messages from the player and from the worker thread all update
     * views on the UI thread. Returning true marks every message as handled.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        when (it.what) {
            LiveDefine.MSG_GET_NET_INFO_COMPLETE -> startRealPlay()
            MSG_PLAY_SUCCESS -> handlePlaySuccess()
            MSG_PLAY_FAIL -> setPlayFailUI("播放失败")
            MSG_PLAY_FINISH -> setPlayFailUI("播放结束")
            // If obj is not a BaseException, or it has no message, the generic text is shown
            // instead.
            LiveDefine.MSG_PLAYER_ERROR -> setPlayFailUI((it.obj as? BaseException)?.message ?: "未知错误")
        }
        true
    })

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_video_player_control, this, true)
        // The !! throws during construction if the inflated layout lacks one of these ids.
        surfaceView = findViewById<SurfaceView>(R.id.video_control_SurfaceView)!!
        videoTextureView = surfaceView
        loadingProgressBar = findViewById<ProgressBar>(R.id.video_control_loading_ProgressBar)!!
        errorTextView = findViewById<TextView>(R.id.video_control_error_TextView)!!
        bottomLayout = findViewById<View>(R.id.video_control_bottom_LinearLayout)!!
        playTextView = findViewById<TextView>(R.id.video_control_play_TextView)!!
        voiceTextView = findViewById<TextView>(R.id.video_control_voice_TextView)!!
        fullScreenTextView = findViewById<TextView>(R.id.video_control_fullscreen_TextView)!!
        mediaControlLayout = findViewById<View>(R.id.video_control_media_LinearLayout)!!
        mediaControlTextView = findViewById<TextView>(R.id.video_control_media_TextView)!!
        mediaControlProgressBar = findViewById<ProgressBar>(R.id.video_control_media_ProgressBar)!!
        // 0xFF000000 is opaque black, shown behind the picture before the video starts.
        setBackgroundColor(0xFF000000.toInt())
        surfaceView.holder.addCallback(this)
        (context as? View.OnTouchListener)?.let { surfaceView.setOnTouchListener(it) }
        playTextView.setOnClickListener(this)
        voiceTextView.setOnClickListener(this)
        fullScreenTextView.setOnClickListener(this)
    }

    /**
     * Without an exact height (wrap_content) the picture takes 16:9 of the width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An exact height from the parent is kept as given.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Integer math rounds down. For example, a width of 1080 gives 1080 * 9 / 16 = 607.
            val height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        }
    }

    /**
     * Without an AudioManager, setVolume and the voice button do nothing.
     */
    fun setAudioManager(am: AudioManager?) {
        audioManager = am
    }

    /**
     * 在后台线程取设备信息; 找到 cameraNo 对应的摄像头后开始直播. 摄像头可用前不显示云台控制.
     */
    fun getInfoFromNet() {
        // Zoom stays reported as unsupported until a matching camera is found below.
        controlCallback?.supportZoom(false)
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            setPlayFailUI("网络不可用")
            return
        }
        setLoadingUI(true)
        // The serial and camera number are copied now, so changing the properties later does not
        // affect this request.
        val serial = deviceSerial
        val number = cameraNo
        val requestId = ++infoRequestId
        // The device info call blocks on the network, so it runs on the pool thread and hands
        // every result back through the handler.
        ThreadPoolSingleton.get().executeTask {
            try {
                val deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(serial)
                // If the device is null, has no camera list, or has no entry with this cameraNo,
                // the result is null and the not-found text is shown.
                val camera = deviceInfo?.cameraInfoList?.firstOrNull { it.cameraNo == number }
                if (camera == null) {
                    handler.post { setPlayFailUI("未找到该摄像头") }
                } else {
                    handler.post {
                        // Drops a stale result. For example, if requests 1 and 2 are both in
                        // flight, request 1 finishing late sees infoRequestId == 2 and returns.
                        if (requestId != infoRequestId) return@post
                        cameraInfo = camera
                        controlCallback?.supportZoom(true)
                        handler.sendEmptyMessage(LiveDefine.MSG_GET_NET_INFO_COMPLETE)
                    }
                }
            } catch (e: BaseException) {
                e.printStackTrace()
                // The exception rides in msg.obj and is read by the MSG_PLAYER_ERROR branch of the
                // handler.
                Message.obtain(handler, LiveDefine.MSG_PLAYER_ERROR, e).sendToTarget()
            }
        }
    }

    private fun startRealPlay() {
        // A no-op until device info has arrived. For example, pressing play before then does
        // nothing.
        val camera = cameraInfo ?: return
        // The player is created once and reused. setHandler routes its status codes into the
        // handler. The holder may still be null here, and surfaceCreated attaches it later.
        if (player == null) {
            player = EZOpenSDK.getInstance().createPlayer(camera.deviceSerial, camera.cameraNo)
            player?.setHandler(handler)
            player?.setSurfaceHold(surfaceHolder)
        }
        setLoadingUI(true)
        errorTextView.visibility = View.GONE
        // Playback starts asynchronously. The spinner stays until the success, fail, finish or
        // error message arrives.
        player?.startRealPlay()
    }

    private fun stopRealPlay() {
        // Clears the flag right away, without waiting for any message from the player.
        isPlaying = false
        player?.stopRealPlay()
        playTextView.text = "播放"
    }

    private fun handlePlaySuccess() {
        isPlaying = true
        setLoadingUI(false)
        errorTextView.visibility = View.GONE
        bottomLayout.visibility = View.VISIBLE
        playTextView.text = "暂停"
    }

    private fun setPlayFailUI(message: String) {
        isPlaying = false
        setLoadingUI(false)
        errorTextView.text = message
        errorTextView.visibility = View.VISIBLE
        bottomLayout.visibility = View.VISIBLE
        playTextView.text = "播放"
    }

    private fun setLoadingUI(loading: Boolean) {
        loadingProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Restarts only after a stop made by doOnStrop. The existing player and cameraInfo are reused.
     */
    fun doOnResume() {
        if (isStoppedInBackground) {
            isStoppedInBackground = false
            startRealPlay()
        }
    }

    /**
     * Does nothing when not playing, so a failed or paused stream is not restarted on resume.
     */
    fun doOnStrop() {
        if (isPlaying) {
            stopRealPlay()
            isStoppedInBackground = true
        }
    }

    fun doOnDestroy() {
        // Raising the id discards any device info request still in flight. Removing all callbacks
        // and messages drops pending posts, so nothing touches the player after release.
        infoRequestId++
        handler.removeCallbacksAndMessages(null)
        player?.stopRealPlay()
        player?.release()
        // Cleared, so a later startRealPlay would build a new player.
        player = null
    }

    /**
     * 亮度(type 1)或音量(type 2)提示框, percent 为 0..100
     */
    fun showMediaControlDialog(type: Int, percent: Int) {
        // Clamped to 0..100. For example, 130 shows 100% and -5 shows 0%.
        val value = percent.coerceIn(0, 100)
        mediaControlLayout.visibility = View.VISIBLE
        // Any type other than BRIGHTNESS_TYPE is labelled as volume.
        mediaControlTextView.text = (if (type == LiveDefine.BRIGHTNESS_TYPE) "亮度 " else "音量 ") + value + "%"
        mediaControlProgressBar.progress = value
    }

    fun dismissMediaControlDialog() {
        mediaControlLayout.visibility = View.GONE
    }

    fun setVolume(volume: Int) {
        val am = audioManager ?: return
        // Clamped to the stream maximum. For example, with a maximum of 15, a request of 20 sets
        // 15. A result of 0 switches the button label to unmute.
        val value = volume.coerceIn(0, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
        am.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0)
        voiceTextView.text = if (value == 0) "取消静音" else "静音"
    }

    /**
     * 点击画面: 显示或隐藏控制栏
     */
    fun dealOtherAction() {
        // Toggles the control bar each time the picture is tapped.
        bottomLayout.visibility = if (bottomLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v) {
            playTextView -> if (isPlaying) stopRealPlay() else startRealPlay()
            voiceTextView -> {
                // With no AudioManager the click is ignored.
                val current = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: return
                if (current > 0) {
                    lastVolume = current
                    setVolume(0)
                } else {
                    // Unmute restores the remembered volume, or 1 if nothing was remembered, such
                    // as when the stream was already at 0 before any mute.
                    setVolume(if (lastVolume > 0) lastVolume else 1)
                }
            }
            fullScreenTextView -> if (isFullScreen) exitFullScreen() else enterFullScreen()
        }
    }

    /**
     * 把画面移到 Activity 内容区最上层并横屏
     */
    private fun enterFullScreen() {
        // Full screen needs an Activity context, a ViewGroup parent and the content view. If any
        // of them is missing, nothing changes.
        val activity = context as? Activity ?: return
        val parent = parent as? ViewGroup ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        normalParent = parent
        // Index and layout params are saved so exitFullScreen puts the view back at the same
        // position with the same size.
        normalIndex = parent.indexOfChild(this)
        normalLayoutParams = layoutParams
        parent.removeView(this)
        // Added last to the content area at match_parent size, so it draws above the rest of the
        // screen.
        content.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        fullScreenTextView.text = "退出全屏"
        isFullScreen = true
    }

    /**
     * @return 是否退出了全屏; 不在全屏时返回 false
     */
    fun exitFullScreen(): Boolean {
        if (!isFullScreen) {
            return false
        }
        // This cast is unchecked, but isFullScreen becomes true only after enterFullScreen has
        // confirmed an Activity context.
        val activity = context as Activity
        (parent as? ViewGroup)?.removeView(this)
        normalParent?.addView(this, normalIndex, normalLayoutParams)
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Exit always switches to portrait. The orientation in use before full screen is not
        // restored.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        fullScreenTextView.text = "全屏"
        isFullScreen = false
        return true
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The holder is kept so a player created later can attach to it in startRealPlay.
        surfaceHolder = holder
        player?.setSurfaceHold(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The player is detached before the surface goes away, and the holder is cleared so a new
        // player is not given a dead surface.
        player?.setSurfaceHold(null)
        surfaceHolder = null
    }

    /**
     * These player codes are matched against msg.what in the handler, together with the LiveDefine
     * codes.
     */
    companion object {
        // EZPlayer handler codes
        private const val MSG_PLAY_SUCCESS = 205
        private const val MSG_PLAY_FAIL = 206
        private const val MSG_PLAY_FINISH = 201
    }
}
