/*
 * Base activity for screens that play live or recorded camera video through an EZPlayer. onCreate
 * sets the status bar, inflates getLayoutId(), and then calls the subclass hooks in a fixed order:
 * initViewFromXML, setViewClickListener, initData and afterInit. It then builds a blinking alpha
 * animation on alphaImageView. The SurfaceHolder callbacks pass the surface to the player. onTouch
 * turns vertical drags on surfaceView into brightness changes on the left half and volume changes
 * on the right half, reporting them through overridable dialog hooks. ACTION_DOWN records the
 * start position and the starting brightness and volume, which later ACTION_MOVE events read back.
 */
package com.sytevan.app.js.live

import android.animation.ObjectAnimator
import android.media.AudioManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import com.videogo.exception.BaseException
import com.videogo.openapi.EZPlayer
import com.videogo.openapi.bean.EZCameraInfo
import com.videogo.openapi.bean.EZDeviceInfo
import com.sytevan.app.R
import com.sytevan.app.tools.utils.APPUtil
import com.sytevan.app.tools.utils.inValueArea
import com.sytevan.app.tools.utils.isEqualOne
import com.sytevan.lib.base.BaseRootActivity
import com.sytevan.lib.base.StatusBarUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.abs

/**
 * 播放直播和录像的基类
 */
abstract class BasePlayerActivity : BaseRootActivity(), SurfaceHolder.Callback, View.OnTouchListener {

    protected var downX: Float = 0F                                             //点击时X轴坐标
    protected var downY: Float = 0F                                             //点击时Y轴坐标
    protected var changeVolume: Boolean = false                                 //是否改变音量
    protected var changeBrightness: Boolean = false                             //是否改变亮度
    protected var gestureDownBrightness: Float = 0F                             //按下时的亮度
    protected var gestureDownVolume: Int = 0                                    //按下时的音量

    /**
     * Every access uses a safe call, so the surface callbacks do nothing to the player while this
     * is still null.
     */
    protected var player: EZPlayer? = null
    /**
     * Kept between surfaceCreated and surfaceDestroyed, so a subclass that creates the player
     * later can attach the current surface.
     */
    protected var surfaceHolder: SurfaceHolder? = null                          //播放器Holder
    protected lateinit var surfaceView: SurfaceView                             //播放器SurfaceView

    protected var recordTimestamp: Long = 0L

    protected lateinit var alphaAnimator: ObjectAnimator                        //按钮点亮动画

    /**
     * File names have one-second resolution, so two captures in the same second get the same path.
     */
    val sdf = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
    protected val MSG_RECORD_VIDEO = 12345

    abstract fun initViewFromXML()                                              //绑定布局

    abstract fun setViewClickListener()                                         //绑定监听事件

    abstract fun initData()                                                     //绑定数据

    abstract fun afterInit()

    abstract val alphaImageView: ImageView                                      //带动画效果的按钮

    /**
     * Returns the first camera whose number equals cameraIndex. Returns null when deviceInfo is
     * null or no camera matches.
     */
    protected fun getCameraInfoFromDevice(deviceInfo: EZDeviceInfo?, cameraIndex: Int): EZCameraInfo? {
        if (deviceInfo == null) {
            return null
        }
        for (cameraInfo in deviceInfo.getCameraInfoList()) {
            if (cameraInfo.getCameraNo() == cameraIndex) {
                return cameraInfo
            }
        }
        return null
    }

    //录像文件路径
    fun getRecordVideoPath(): String {
        // Points into the Camera folder under the public DCIM directory. The directory is not
        // created here.
        return "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath}${File.separator}Camera/录像_${sdf.format(Calendar.getInstance().time)}.mp4"
    }

    //截图文件路径
    fun getScreenShotPath(): String {
        return "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath}${File.separator}Camera/截屏_${sdf.format(Calendar.getInstance().time)}.jpg"
    }

    //Activity的页面布局
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_blue_598CFF))
        StatusBarUtil.setStatusBarDarkMode(this)

        // The layout must be set before initViewFromXML so that subclasses can look up their
        // views.
        setContentView(getLayoutId())
        initViewFromXML()
        setViewClickListener()                                      //设置点击监听
        initData()                                                  //初始化数据

        afterInit()

        // This runs after afterInit, so alphaImageView must be ready by then. alphaAnimator is
        // lateinit, so hooks called earlier in onCreate cannot touch it yet. The animation fades
        // from 1 to 0 over 1000 ms and reverses forever. It is not started here.
        alphaAnimator = ObjectAnimator.ofFloat(alphaImageView, "alpha", 1.0f, 0.0f)
        alphaAnimator.duration = 1000
        alphaAnimator.repeatCount = ObjectAnimator.INFINITE
        alphaAnimator.repeatMode = ObjectAnimator.REVERSE
    }

    override fun onResume() {
        super.onResume()
        APPUtil.forceHideInputMethod(this)
    }

    open fun showMediaControlDialog(type: Int, volumePercent: Int) {}                   //显示调整播放控制参数的dialog

    open fun dismissMediaControlDialog() {}                                             //取消调整播放控制参数的dialog

    open fun dealOtherAction() {}                                                       //处理其他事件

    open fun clearTouchEventParams() {}                                                 //清除手势控制参数

    open fun setVolume(value: Int) {}                                                   //设置播放器的音频

    protected fun sendHandlerErrorMessage(e: BaseException, handler: Handler) {
        // Sends the exception as the message object, with what set to MSG_PLAYER_ERROR, to the
        // given handler.
        Message.obtain(handler, LiveDefine.MSG_PLAYER_ERROR, e).sendToTarget()
    }

    /*********************** 双控改变接口  ****************************/
    protected var canClick: Boolean = false                                         //滑动屏幕是否修改参数
    /**
     * When this is null, the maximum volume and the volume at touch-down both fall back to 0.
     */
    protected var audioManager: AudioManager? = null

    /**
     * The value goes through inValueArea(1, 255) and is then divided by 255 for the window. For
     * example, 255 gives full brightness 1.0.
     */
    private fun setScreenBrightness(value: Int) {
        val activity = this
        val brightness = value.inValueArea(1, 255)
        val attributes = activity.window.attributes

        attributes.screenBrightness = (brightness / 255f)
        activity.window.attributes = attributes
    }

    //其他情况下的onTouch事件
    open fun onOtherTouchEvent(v: View?, event: MotionEvent) {

    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null)
            return false
        // Returning false while canClick is false leaves every event unconsumed.
        if (!canClick)
            return false
        if (v == surfaceView) {
            val X = event.run { x }
            val Y = event.run { y }

            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> {

                    // delta is positive when the finger moves down and negative when it moves up.
                    val delta = Y - downY
                    // When a drag first passes the threshold, downX picks the mode: the left half
                    // controls brightness and the right half controls volume. The flag stays set
                    // until the next ACTION_DOWN.
                    if (abs(delta) > LiveDefine.THRESHOLD_VALUE) {
                        if (downX < surfaceView.run { width * 0.5f }) {
                            changeBrightness = true
                        } else {
                            changeVolume = true
                        }
                    }

                    if (changeBrightness) {
                        val max = 255          //计算亮度
                        // A drag across half the surface height spans the full 255 range. For
                        // example, with height 1000 and delta -200, p = 200*255*2/1000 = 102.
                        val p = (-delta * max * 2 / surfaceView.run { height }).toInt()
                        val brightness = (gestureDownBrightness + p).toInt().inValueArea(1, 255)
                        setScreenBrightness(brightness)
                        //显示亮度调节dialog
                        showMediaControlDialog(LiveDefine.BRIGHTNESS_TYPE, ((brightness / 255f) * 100).toInt())
                    }
                    //改变音量
                    if (changeVolume) {
                        val maxVolume = audioManager?.run { getStreamMaxVolume(AudioManager.STREAM_MUSIC) }
                                ?: 0
                        // A drag across the full height adds maxVolume. For example, with
                        // maxVolume 15, height 1000 and delta -500, the result is
                        // gestureDownVolume + 7.5. The result is not clamped before it reaches
                        // setVolume.
                        val volume = -delta * maxVolume / surfaceView.run { height } + gestureDownVolume
                        setVolume(volume.toInt())
                        //显示音量调节dialog
                        showMediaControlDialog(LiveDefine.VOICE_TYPE, (volume * 100 / maxVolume).toInt())
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    downX = X
                    downY = Y
                    changeBrightness = false
                    changeVolume = false

                    try {
                        // A negative window brightness means the window follows the system
                        // setting, so the system value on its 0–255 scale is read instead. If that
                        // read fails, the previous gestureDownBrightness is kept.
                        val windowBrightness = window.attributes.screenBrightness
                        gestureDownBrightness = if (windowBrightness >= 0f) windowBrightness * 255f
                        else Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS).toFloat()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    gestureDownVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0

                    // Stops the grandparent from intercepting the rest of the gesture, so a
                    // scrolling container cannot take over the drag.
                    surfaceView.parent.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    dismissMediaControlDialog()
                    // A release that changed neither brightness nor volume is treated as a tap.
                    if (!changeVolume && !changeBrightness) {
                        dealOtherAction()
                    }
                }
                else -> {
                }
            }
        } else {
            onOtherTouchEvent(v, event)
        }
        // Runs on ACTION_UP or ACTION_CANCEL for any view, including views handled by
        // onOtherTouchEvent.
        if (event.actionMasked.isEqualOne(MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL)) {
            clearTouchEventParams()
        }

        return true
    }

    /**
     * Detaches the player from the surface before the surface goes away.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        player?.setSurfaceHold(null)
        surfaceHolder = null
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        player?.setSurfaceHold(holder)
        surfaceHolder = holder
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {

    }
}
