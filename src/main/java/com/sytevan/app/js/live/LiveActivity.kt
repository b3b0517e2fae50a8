/*
 * Shows a live camera view for one device and lets the user steer the camera and adjust screen
 * brightness and volume by touch. onCreate reads the device serial and camera number from the
 * intent and passes them, with the AudioManager, to a VideoPlayerControlLayout before calling its
 * getInfoFromNet. Vertical drags on the layout's video surface change brightness on the left half
 * and volume on the right. Pressing a direction or zoom button sends a PTZ start command through
 * EZOpenSDK on a thread pool, and releasing it sends a stop. Resume, stop, destroy and back
 * presses are forwarded to the layout.
 */
package com.sytevan.app.js.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.provider.Settings
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.videogo.exception.BaseException
import com.videogo.openapi.EZConstants
import com.videogo.openapi.EZOpenSDK
import com.videogo.util.LocalInfo
import com.sytevan.app.R
import com.sytevan.app.tools.utils.inValueArea
import com.sytevan.app.tools.utils.isEqualOne
import com.sytevan.lib.base.BaseRootActivity
import com.sytevan.lib.base.StatusBarUtil
import com.sytevan.lib.tools.singleton.ThreadPoolSingleton
import com.sytevan.lib.tools.util.ToastUtil

class LiveActivity : BaseRootActivity(), View.OnClickListener, View.OnTouchListener {
    /**
     * 获取设备Id
     */
    private var deviceSerial = "";
    private var deviceTitle = ""
    private var deviceLocation = ""
    /**
     * Read from the "camera_No" extra in onCreate and defaults to 1; startLive does not set that
     * extra, so launches through it use camera 1.
     */
    var cameraNo = 1
    private lateinit var localInfo: LocalInfo
    protected var audioManager: AudioManager? = null

    private lateinit var titleTextView: TextView
    private lateinit var backImageView: ImageView
    private lateinit var leftImageView: ImageView
    private lateinit var rightImageView: ImageView
    private lateinit var upImageView: ImageView
    private lateinit var downImageView: ImageView
    private lateinit var scaleBigImageView: ImageView
    private lateinit var scaleSmallImageView: ImageView
    private lateinit var controlConstraintLayout: ConstraintLayout
    private lateinit var videoControlLayout: VideoPlayerControlLayout
    private lateinit var videoContainerLayout: FrameLayout
    private lateinit var playbackTextView: TextView
    private lateinit var deviceLocationTextView: TextView

    companion object {

        @JvmStatic
        fun startLive(context: Context, deviceSerial: String) {
            context.startActivity(Intent(context, LiveActivity::class.java).apply {
                putExtra("intent_deviceSerial", if (TextUtils.isEmpty(deviceSerial)) "D20938839" else deviceSerial)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_blue_598CFF))
        StatusBarUtil.setStatusBarDarkMode(this)
        setContentView(R.layout.activity_live_layout)
        // The views must be bound before setViewClickListener and the videoControlLayout
        // assignments below, because they are lateinit and would throw if read first.
        initViewFromXML()
        setViewClickListener()
        deviceSerial = intent.getStringExtra("intent_deviceSerial")
        cameraNo = intent.getIntExtra("camera_No", 1)
        videoControlLayout.deviceSerial = deviceSerial
        videoControlLayout.cameraNo = cameraNo
        deviceTitle = intent.getStringExtra("intent_title") ?: ""
        deviceLocation = intent.getStringExtra("intent_location") ?: ""
        localInfo = LocalInfo.getInstance()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        videoControlLayout.setAudioManager(audioManager)
        titleTextView.text = deviceTitle
        deviceLocationTextView.text = deviceLocation
        // Runs last, after the serial, camera number and audio manager have been handed to the
        // layout.
        videoControlLayout.getInfoFromNet()
    }

    fun setViewClickListener() {
        videoControlLayout.controlCallback = videoControlCallBack
        backImageView.setOnClickListener(this)
        scaleSmallImageView.setOnClickListener(this)
        playbackTextView.setOnClickListener(this)
        leftImageView.setOnTouchListener(this)
        rightImageView.setOnTouchListener(this)
        upImageView.setOnTouchListener(this)
        downImageView.setOnTouchListener(this)
        scaleSmallImageView.setOnTouchListener(this)
        scaleBigImageView.setOnTouchListener(this)
    }

    fun initViewFromXML() {
        titleTextView = findViewById(R.id.live_title_TextView)
        backImageView = findViewById(R.id.live_back_ImageView)
        leftImageView = findViewById(R.id.live_left_ImageView)
        rightImageView = findViewById(R.id.live_right_ImageView)
        upImageView = findViewById(R.id.live_up_ImageView)
        downImageView = findViewById(R.id.live_down_ImageView)
        scaleBigImageView = findViewById(R.id.live_scale_big_ImageView)
        scaleSmallImageView = findViewById(R.id.live_scale_small_ImageView)
        controlConstraintLayout = findViewById(R.id.live_control_ConstraintLayout);
        videoControlLayout = findViewById(R.id.live_video_control_layout);
        videoContainerLayout = findViewById(R.id.live_video_container_layout)
        playbackTextView = findViewById(R.id.play_back_TextView)
        deviceLocationTextView = findViewById(R.id.live_device_location)
    }

    override fun onResume() {
        super.onResume()
        videoControlLayout.doOnResume()
    }

    override fun onStop() {
        super.onStop()
        videoControlLayout.doOnStrop()
    }

    override fun onDestroy() {
        // The layout is released before super.onDestroy, while the activity is still whole.
        videoControlLayout.doOnDestroy()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v) {
            backImageView -> {
                onBackPressed()
            }
            playbackTextView -> {
                //跳转至回放
                PlaybackActivity.startPlayback(this, deviceSerial, cameraNo)
            }
        }
    }

    val videoControlCallBack = object : VideoControlCallBack {
        override fun supportZoom(supportZoom: Boolean) {
            // The direction and zoom panel is only shown when the layout reports that the device
            // supports zoom.
            controlConstraintLayout.visibility = if (supportZoom) View.VISIBLE else View.GONE
        }
    }

    /**
     * Gesture state, captured on ACTION_DOWN over the video surface and read by each later
     * ACTION_MOVE of the same touch.
     */
    protected var downX = 0f
    protected var downY = 0f
    protected var changeVolume = false
    protected var changeBrightness = false
    protected var gestureDownVolume = 0
    protected var gestureDownBrightness = 0f

    //异常直播异常Toast显示
    var needToast = false

    //关闭提示框并停止所有云台动作
    fun clearTouchEventParams() {
        videoControlLayout.dismissMediaControlDialog()
        controlCloudCamera(leftImageView, MotionEvent.ACTION_UP, EZConstants.EZPTZCommand.EZPTZCommandLeft)
        controlCloudCamera(rightImageView, MotionEvent.ACTION_UP, EZConstants.EZPTZCommand.EZPTZCommandRight)
        controlCloudCamera(upImageView, MotionEvent.ACTION_UP, EZConstants.EZPTZCommand.EZPTZCommandUp)
        controlCloudCamera(downImageView, MotionEvent.ACTION_UP, EZConstants.EZPTZCommand.EZPTZCommandDown)
        controlCloudCamera(scaleSmallImageView, MotionEvent.ACTION_UP, EZConstants.EZPTZCommand.EZPTZCommandZoomOut)
        controlCloudCamera(scaleBigImageView, MotionEvent.ACTION_UP, EZConstants.EZPTZCommand.EZPTZCommandZoomIn)
    }

    /**
     * 设备针对摄像头进行的云台控制。
     *
     * @param command ptz类型指令
     * @param action  单次或者开始与结束指令
     */
    private fun remoteControl(command: EZConstants.EZPTZCommand, action: EZConstants.EZPTZAction) {
        ThreadPoolSingleton.get().executeTask {
            try {
                // Re-armed before each call so that the first failure after a new command shows
                // one toast. The flag is then cleared so later failures from calls already queued
                // stay silent.
                needToast = true
                // Runs on a pool thread so the blocking SDK call stays off the UI thread. The
                // camera info is read at execution time, not when the command was queued.
                EZOpenSDK.getInstance().controlPTZ(videoControlLayout.cameraInfo!!.deviceSerial, videoControlLayout.cameraInfo!!.cameraNo, command, action, 1)
            } catch (e: BaseException) {
                e.printStackTrace()
                if (needToast) {
                    // The toast is posted back to the UI thread, because this catch block runs on
                    // the pool thread.
                    runOnUiThread { ToastUtil.showToastShort(e.errorInfo.description) }
                    needToast = false
                }
            }
        }
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (v == videoControlLayout.videoTextureView) {
            val curX: Float = event.getX()
            val curY: Float = event.getY()
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = curX
                    downY = curY
                    changeVolume = false
                    changeBrightness = false
                    try {
                        // The window's brightness, else the system's, on the 0..255 scale. If reading
                        // fails, the value from the previous gesture, or 0, is used as the start.
                        val windowBrightness = window.attributes.screenBrightness
                        gestureDownBrightness = if (windowBrightness >= 0f) windowBrightness * 255f
                        else Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS).toFloat()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    gestureDownVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
                    // Stops the layout's grandparent from taking the touch stream over, so this
                    // view receives the MOVE and UP events of the drag.
                    videoControlLayout.parent.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    var detalY = curY - downY
                    // A drag picks its mode once it moves more than 30 px vertically. downX stays
                    // fixed for the touch, so only one of the two flags is ever set, and it stays
                    // set until the next DOWN.
                    if (Math.abs(detalY) > 30) {
                        if (downX < videoControlLayout.videoTextureView.width * 0.5f) changeBrightness = true else changeVolume = true
                    }
                    if (changeBrightness) {
                        //向上滑动为增加
                        detalY = -detalY
                        // A swipe over half the view height spans the full 255 range. Example:
                        // height 600 and an upward swipe of 150 px give 150*510/600 = 127.5, which
                        // truncates to 127. Starting from 100, the new value is 227 and the dialog
                        // shows 227/255*100 = 89.
                        val y = (detalY * 255 * 2 / videoControlLayout.videoTextureView.height).toInt()
                        var value = inValueArea((gestureDownBrightness + y).toInt(), 1, 255)
                        setScreenBrightness(value)
                        value = (value / 255f * 100).toInt()
                        videoControlLayout.showMediaControlDialog(1, value)
                    }
                    if (changeVolume) {
                        val maxStreamVolume: Float = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 0f
                        // detalY is not negated in this branch, hence the minus sign. A
                        // full-height swipe spans the maximum volume. Example: max 15, height 600
                        // and an upward swipe of 200 px give rate 5. Starting from 7, the volume
                        // becomes 12 and the dialog shows 80.
                        val rate = -detalY * maxStreamVolume / videoControlLayout.videoTextureView.height
                        val volume = gestureDownVolume + rate
                        videoControlLayout.setVolume(volume.toInt())
                        val percent = (100 * volume / maxStreamVolume).toInt()
                        videoControlLayout.showMediaControlDialog(2, percent)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    videoControlLayout.dismissMediaControlDialog()
                    // A touch that never passed the 30 px threshold counts as a tap and is handed
                    // to the layout.
                    if (!changeVolume && !changeBrightness) {
                        videoControlLayout.dealOtherAction()
                    }
                }
            }
        } else if (v == leftImageView) {
            controlCloudCamera(v, action, EZConstants.EZPTZCommand.EZPTZCommandLeft)
        } else if (v == rightImageView) {
            controlCloudCamera(v, action, EZConstants.EZPTZCommand.EZPTZCommandRight)
        } else if (v == upImageView) {
            controlCloudCamera(v, action, EZConstants.EZPTZCommand.EZPTZCommandUp)
        } else if (v == downImageView) {
            controlCloudCamera(v, action, EZConstants.EZPTZCommand.EZPTZCommandDown)
        } else if (v == scaleSmallImageView) {
            controlCloudCamera(v, action, EZConstants.EZPTZCommand.EZPTZCommandZoomOut)
        } else if (v == scaleBigImageView) {
            controlCloudCamera(v, action, EZConstants.EZPTZCommand.EZPTZCommandZoomIn)
        }
        // UP or CANCEL from any view gives touch interception back to the ancestor and then stops
        // all PTZ motion. CANCEL reaches this point even though controlCloudCamera ignores it.
        if (isEqualOne(action, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL)) videoControlLayout.parent.parent.requestDisallowInterceptTouchEvent(false)
        if (isEqualOne(action, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL)) {
            clearTouchEventParams()
        }
        // Every touch is consumed, so the later events of each gesture keep arriving at this
        // listener.
        return true
    }

    //退出全屏或者直接退出Activity
    override fun onBackPressed() {
        // Back leaves full screen first. The activity is only closed when exitFullScreen returns
        // false.
        if (!videoControlLayout.exitFullScreen()) {
            super.onBackPressed()
        }
    }

    private fun setScreenBrightness(brightness: Int) {
        val value = inValueArea(brightness, 1, 255)
        val localLayoutParams = window.attributes
        // The 1..255 value is mapped to the window's 0..1 brightness scale, so 1 stays just above
        // zero. This change affects only this window, not the system setting.
        localLayoutParams.screenBrightness = value / 255.0f
        window.attributes = localLayoutParams
    }

    /**
     * 动作执行。直接执行云台控制指令，开始与结束。
     *
     * @param view View
     * @param action 动作类型
     * @param actionValue 动作
     */
    private fun controlCloudCamera(view: View?, action: Int, actionValue: EZConstants.EZPTZCommand) {
        // Only DOWN and UP send commands. Any other action, including CANCEL, leaves the pressed
        // state and the camera motion as they are.
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                view?.isPressed = true
                remoteControl(actionValue, EZConstants.EZPTZAction.EZPTZActionSTART)
            }
            MotionEvent.ACTION_UP -> {
                view?.isPressed = false
                remoteControl(actionValue, EZConstants.EZPTZAction.EZPTZActionSTOP)
            }
        }
    }

}
