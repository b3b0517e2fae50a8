/*
 * Lists one day's recorded clips from a camera through EZOpenSDK and plays the chosen clip on a
 * surface, with seek, pause, mute, screenshot and local recording. afterInit starts a pool task
 * that fetches device and camera info, then searches files between searchStartTime and
 * searchEndTime and posts message 2 (files found) or 4 (none) to handler. On message 2,
 * getInfoSuccess creates a player that reports to the same handler, and fills the list. Tapping a
 * clip stops playback, then starts the clip 500 ms later. While playing, timerHandler posts 200
 * each second so the seek bar follows the player's osdTime. The status field (2 stopped, 3
 * playing, 4 paused), isOnStop and lastSeekBarProgress carry playback state across onStop and
 * onResume.
 */
package com.sytevan.app.js.live

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import com.videogo.exception.BaseException
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.bean.EZCameraInfo
import com.videogo.openapi.bean.EZDeviceInfo
import com.videogo.openapi.bean.EZDeviceRecordFile
import com.videogo.util.ConnectionDetector
import com.videogo.util.Utils
import com.sytevan.app.R
import com.sytevan.app.tools.define.PermissionGroupDefine
import com.sytevan.app.tools.utils.AreaResult
import com.sytevan.app.tools.utils.inValueArea
import com.sytevan.app.tools.utils.UnitFormatUtil
import com.sytevan.lib.tools.permission.PermissionsUtil
import com.sytevan.lib.tools.singleton.ThreadPoolSingleton
import com.sytevan.lib.tools.util.ImageLoadUtil
import com.sytevan.lib.tools.util.ToastUtil
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout
import com.sytevan.lib.tools.widget.view.CustomRecyclerView
import com.sytevan.lib.tools.widget.view.EmptyLayoutManageView

import java.util.Calendar

/**
 * 视频记录仪 - 回放 页面
 */
class PlaybackActivity : BasePlayerActivity(),View.OnTouchListener,View.OnClickListener{

    companion object {

        /**
         * 启动播放视频的Activity
         *
         */
        @JvmStatic
        fun startPlayback(context: Activity, deviceSerial: String, cameraNo: Int) {
            context.startActivity(Intent(context, PlaybackActivity::class.java).apply {
                // These extra keys must match the ones initData reads back; a missing camera_No
                // falls back to 1 there.
                putExtra("intent_deviceSerial", deviceSerial)
                putExtra("camera_No", cameraNo)
            })
        }
    }


    /**
     * Each message 1 asks handler for a UI refresh (200) and re-posts itself one second later, so
     * ticks continue until stopUpdateTimer removes them.
     */
    private val timerHandler: Handler = Handler(Handler.Callback {
        when(it?.what){
            1 ->{
                handler.sendEmptyMessage(200)
                it.target?.sendEmptyMessageDelayed(1, 1000)
            }
        }
        return@Callback false
    })


    private lateinit var seekBar:SeekBar
    private lateinit var startTimeTextView:TextView
    private lateinit var endTimeTextView:TextView
    private lateinit var backImageView:ImageView
    private lateinit var progressBar:ProgressBar
    private lateinit var voiceControlImageView:ImageView
    internal lateinit var titleTextView:TextView
    private lateinit var errorTextView:TextView
    private lateinit var playerBottomView:View
    private lateinit var startImageView:ImageView
    private lateinit var screenShotImageView:ImageView
    private lateinit var recordVideoImageView:ImageView
    private lateinit var recordTimeLayout: GroupImageTextLayout
    private lateinit var mediaControlLinearLayout: LinearLayout
    private lateinit var mediaControlImageView:ImageView
    private lateinit var mediaControlProgressBar:ProgressBar
    internal lateinit var recyclerView: CustomRecyclerView
    private lateinit var emptyView: EmptyLayoutManageView



    /**
     * -1 matches no dialog type, so the first showMediaControlDialog call always sets the icon.
     */
    private var currentMediaControlType = -1
    /**
     * Main UI dispatcher: 2 and 4 come from the background search, 200 from timerHandler and
     * MSG_RECORD_VIDEO from the record button. 205, 206 and 201 are not posted by this class; the
     * player is given this handler in getInfoSuccess.
     */
    internal var handler: Handler = Handler(Handler.Callback {
        // Once finishing, queued messages are dropped so views are no longer touched.
        if (isFinishing) {
            return@Callback false
        }
        when (it?.what) {
            MSG_RECORD_VIDEO->{
                recordTimeLayout.setText(UnitFormatUtil.formatVideoTime(System.currentTimeMillis() - recordTimestamp))
                // Re-posts itself so the elapsed time refreshes every second; e.g. 75000 ms since
                // recordTimestamp is formatted by formatVideoTime.
                it.target.sendEmptyMessageDelayed(MSG_RECORD_VIDEO,1000)
            }
            205->{
                handlePlaySuccess()
            }
            206->{
                setPlayFailUI("播放失败")
            }
            201->{
                setPlayFailUI("播放结束")
            }
            200 ->{
                updatePlaybackUi()
            }
            2 -> {
                getInfoSuccess()
            }
            4 -> {
                setNoPlaybackListUI()
            }
            8->{
                // obj is cast to BaseException, so any sender of 8 must attach one; a null message
                // falls back to the fixed text.
                setPlayFailUI((it.obj as BaseException).message ?: "未知错误")
            }
        }
        return@Callback false
    })
    //================================================================================
    //================基类抽象接口的方法======start===================================
    //================================================================================

    override fun initData() {
        deviceSerial = intent.getStringExtra("intent_deviceSerial")
        // Camera number defaults to 1 when the extra is absent.
        cameraNo = intent.getIntExtra("camera_No", 1)
        initTime()
    }

    override fun initViewFromXML() {
        seekBar = findViewById(R.id.play_back_SeekBar)
        startTimeTextView = findViewById(R.id.play_back_startTime_TextView)
        endTimeTextView = findViewById(R.id.play_back_endTime_TextView)
        surfaceView = findViewById(R.id.play_back_SurfaceView)
        backImageView = findViewById(R.id.play_back_back_TextView)
        progressBar = findViewById(R.id.play_back_progress_bar)
        voiceControlImageView = findViewById(R.id.play_back_voice_ImageView)
        titleTextView = findViewById(R.id.play_back_title_TextView)
        errorTextView = findViewById(R.id.play_back_error_TextView)
        playerBottomView = findViewById(R.id.play_back_player_bottom_View)
        startImageView = findViewById(R.id.play_back_start_ImageView)
        screenShotImageView = findViewById(R.id.play_back_screenshot_ImageView)
        recordVideoImageView = findViewById(R.id.play_back_record_ImageView)
        recordTimeLayout = findViewById(R.id.play_back_record_video_time_Layout)
        mediaControlLinearLayout = findViewById(R.id.media_control_LinearLayout)
        mediaControlImageView = findViewById(R.id.media_control_icon_ImageView)
        mediaControlProgressBar = findViewById(R.id.media_control_progressbar)
        recyclerView = findViewById(R.id.play_back_CustomRecyclerView)
        emptyView = findViewById(R.id.play_back_EmptyLayoutManageView)
        titleTextView.text = "回放"
    }


    /**
     * Gives the base class the recording-time layout's icon as the view it animates.
     */
    override val alphaImageView: ImageView get() {
        return recordTimeLayout.imageView
    }

    override fun setViewClickListener() {
        backImageView.setOnClickListener(this)
        titleTextView.setOnClickListener(this)
        voiceControlImageView.setOnClickListener(this)
        startImageView.setOnClickListener(this)
        screenShotImageView.setOnClickListener(this)
        recordVideoImageView.setOnClickListener(this)
        surfaceView.setOnTouchListener(this)
        // Progress is seconds from the current clip's start, the scale handlePlaySuccess sets for
        // max.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

                // Seeks only once a clip has been started, since currentDeviceRecordFile is
                // lateinit.
                if (seekBar != null && ::currentDeviceRecordFile.isInitialized) {
                    // Cloned so the file's own startTime is not shifted; e.g. a clip starting
                    // 10:00:00 with progress 90 seeks to 10:01:30.
                    val playTime = currentDeviceRecordFile.startTime.clone() as Calendar
                    playTime.add(Calendar.SECOND, seekBar.progress)

                    player?.seekPlayback(playTime)
                }
            }

        })
        var adapter = PlaybackAdapter()
        adapter.onItemClickListener = object : PlaybackAdapter.OnItemClickListener{
            override fun onItemClick(ezDeviceRecordFile: EZDeviceRecordFile) {

                // stopPlayBack sets status to 2 first, which lets the later startPayBack pass its
                // status == 3 guard.
                stopPlayBack()
                handler.postDelayed({
                    startPayBack(ezDeviceRecordFile)
                }, 500)
            }

        }
        recyclerView.adapter = adapter
    }

    override fun afterInit() {
        // Surface callbacks go to this activity; the audio manager is needed before setVolume or
        // mute can work.
        surfaceView.holder.addCallback(this)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Nothing is shown in the list until the background search posts 2 or 4.
        getInfoFromNet()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_play_back_layout
    }

    //================================================================================
    //================基类抽象接口的方法======end===================================
    //================================================================================

    // 获取设备信息以及回放信息
    private fun getInfoSuccess() {
        // Runs on the main thread via message 2; each completed search, including after a date
        // change, replaces the player.
        setHasPlaybackListUI()
        try {
            // Releasing first prevents two players holding the same surface.
            player?.release()
            // cameraInfo is non-null here because getPlaybackListInfo returns before posting 2
            // when it is null.
            val ezPlayer = EZOpenSDK.getInstance()?.createPlayer(deviceSerial, cameraInfo!!.cameraNo)
            if (ezPlayer != null) {
                ezPlayer.setHandler(handler)
                ezPlayer.setSurfaceHold(surfaceHolder)
                (recyclerView.adapter as PlaybackAdapter).setDataList(videoList)

            }
            // Assigned even when createPlayer returned null, so later player?. calls become
            // no-ops.
            player = ezPlayer
        } catch (e: BaseException) {
            sendHandlerErrorMessage(e,handler)
            e.printStackTrace()
        }
    }

    /**
     * Volume to restore when unmuting; kept at least 1 so unmuting is audible.
     */
    private var lastVolume = 0
    override fun setVolume(volume: Int) {
        // The mute icon turns selected when inValueArea reports AreaResult.MIN for the range
        // 1..15.
        val areaVolume = inValueArea(volume,1,15){
            voiceControlImageView.isSelected = (it == AreaResult.MIN)
        }
        // Any request of 0 or below sets the stream to 0 instead of the bounded value.
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, if (volume <= 0) 0 else areaVolume, 0)
    }


    override fun showMediaControlDialog(dialogType:Int,percent:Int) {
        // The percentage is passed through inValueArea with bounds 0..100 before use.
        val mProgress = inValueArea(percent,0,100)
        if (mediaControlLinearLayout.visibility != View.VISIBLE) {
            mediaControlLinearLayout.visibility = View.VISIBLE
        }
        // The icon is swapped only when the type changes (1 brightness, 2 volume); the mute state
        // is updated only on the call that switches to type 2.
        if (currentMediaControlType != dialogType) {
            when (dialogType) {
                // 亮度
                1 -> {
                    mediaControlImageView.setImageResource(R.drawable.ic_video_brightness)
                }
                // 音量
                2 -> {
                    mediaControlImageView.setImageResource(R.drawable.ic_live_voice)
                    voiceControlImageView.isSelected = (mProgress == 0)
                }
            }
            currentMediaControlType = dialogType
        }
        // The bar is updated on every call, even when the type is unchanged.
        mediaControlProgressBar.progress = mProgress

    }

    override fun dismissMediaControlDialog() {
        mediaControlLinearLayout.visibility = View.GONE
    }


    // 无回放列表数据页面UI
    private fun setNoPlaybackListUI() {
        // Reached on an empty or failed search; clears the shared list and shows the empty view
        // instead of the list.
        videoList?.clear()
        recyclerView.adapter.notifyDataSetChanged()
        emptyView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }


    // 有回放列表数据页面UI
    private fun setHasPlaybackListUI() {
        emptyView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    // 播放失败UI
    internal fun setPlayFailUI(s: String) {
        // Disables the control buttons until handlePlaySuccess sets canClick again.
        canClick = false
        errorTextView.text = s
        errorTextView.visibility = View.VISIBLE
        setStopLoadingUI()
        // Hidden first so the dealOtherAction call below takes its show branch and the bar slides
        // up with the message visible.
        playerBottomView.visibility = View.GONE
        dealOtherAction()
    }

    override fun dealOtherAction() {
        // Toggles the bottom bar, pairing each visibility change with a matching slide animation.
        if(playerBottomView.visibility == View.GONE){
            playerBottomView.visibility = View.VISIBLE
            playerBottomView.startAnimation(AnimationUtils.loadAnimation(this,R.anim.translate_dialog_move_up))
        }else{
            playerBottomView.visibility = View.GONE
            playerBottomView.startAnimation(AnimationUtils.loadAnimation(this,R.anim.translate_dialog_move_down))
        }
    }

    // 播放成功或者播放暂停的UI
    private fun handlePlaySuccess() {
        // Reached on message 205; relies on startPayBack having stored currentDeviceRecordFile.
        status = 3
        canClick = true
        playerBottomView.visibility = View.VISIBLE
        errorTextView.visibility = View.GONE
        // Clip length in seconds becomes the seek range; e.g. 10:00:00 to 10:05:00 gives max 300.
        seekBar.max = ((currentDeviceRecordFile.stopTime.timeInMillis - currentDeviceRecordFile.startTime.timeInMillis) / 1000).toInt()
        endTimeTextView.text = UnitFormatUtil.sdf_HMS.format(currentDeviceRecordFile.stopTime.timeInMillis)

        setStopLoadingUI()
        // Restarts the one-second tick chain that drives updatePlaybackUi.
        startUpdateTimer()
        // After a return from the background, jumps back to the progress saved in onStop and
        // clears the flag so later successes do not seek again.
        if (isOnStop) {

            val seekTime = currentDeviceRecordFile.startTime.clone() as Calendar
            seekTime.add(Calendar.SECOND, lastSeekBarProgress)
            player?.seekPlayback(seekTime)
            isOnStop = false
        }
    }

    /**
     * Back and the date title always respond; every other control is ignored while canClick is
     * false.
     */
    override fun onClick(v: View?) {
        if (v == backImageView) {
            this.onBackPressed()
        } else if (v == titleTextView) {
            showDatePicker()
        } else {
            if (!canClick) {
                return
            }
            if (v == screenShotImageView) {
                // The capture is written only after the storage permission is granted.
                PermissionsUtil.requestPermission(this, PermissionGroupDefine.PERMISSION_SD_CARD, object:PermissionsUtil.OnPermissionCallback{
                    override fun onSuccess(permission: Array<out String>?) {

                        ImageLoadUtil.writeBitmapToFile(player!!.capturePicture(),getScreenShotPath())
                        ToastUtil.showToastShort("截屏成功,请从手机相册中查看")
                    }
                })

            }else if (v == recordVideoImageView) {
                PermissionsUtil.requestPermission(this, PermissionGroupDefine.PERMISSION_SD_CARD, object:PermissionsUtil.OnPermissionCallback{
                    override fun onSuccess(permission: Array<out String>?) {
                        // The button's selected state tracks whether a local recording is in
                        // progress.
                        if (recordVideoImageView.isSelected) {
                            recordVideoImageView.isSelected = false
                            player!!.stopLocalRecord()

                            // 结束录像动画
                            recordTimeLayout.visibility = View.GONE
                            alphaAnimator.pause()
                            ToastUtil.showToastShort("录像完成,请从手机相册中查看")
                        } else {
                            ToastUtil.showToastShort("开始录像")
                            // The timestamp is set before the first MSG_RECORD_VIDEO so the
                            // elapsed-time display starts from zero.
                            recordTimestamp = System.currentTimeMillis()
                            // 开始录像动画
                            recordTimeLayout.visibility = View.VISIBLE
                            alphaAnimator.start()
                            handler.sendEmptyMessage(MSG_RECORD_VIDEO)

                            recordVideoImageView.isSelected = true
                            player!!.startLocalRecordWithFile(getRecordVideoPath())
                        }
                    }
                })

            } else if (v == voiceControlImageView) {
                // The current volume is saved only when about to mute; e.g. at 7, muting sets 0
                // and unmuting restores 7, and a saved 0 becomes 1.
                if (!voiceControlImageView.isSelected) {
                    lastVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?:0
                    if(lastVolume == 0){
                        lastVolume = 1
                    }
                }
                voiceControlImageView.isSelected = !voiceControlImageView.isSelected
                if (voiceControlImageView.isSelected) {
                    setVolume(0)
                } else {
                    setVolume(lastVolume)
                }
            } else if (v == startImageView) {
                // Selected means currently paused, so a tap resumes; otherwise it pauses, then the
                // state flips.
                if (startImageView.isSelected) {
                    restartPlayBack()
                } else {
                    pausePlayBack()
                }
                startImageView.isSelected = !startImageView.isSelected
            }
        }
    }

    override fun clearTouchEventParams(){
        // Clearing touch state hides the brightness or volume overlay.
        dismissMediaControlDialog()
    }

    // 播放状态: 2 停止, 3 播放, 4 暂停
    private var status = 0

    private var cameraNo: Int = 0
    private var deviceSerial = ""
    /**
     * Set in onStop when playback was active; handlePlaySuccess and onResume use it to restore the
     * clip and position.
     */
    private var isOnStop = false // 是否在后台

    /**
     * Seek bar progress in seconds captured in onStop, replayed by handlePlaySuccess.
     */
    private var lastSeekBarProgress = 0


    private var cameraInfo: EZCameraInfo? = null
    private var deviceInfo: EZDeviceInfo? = null


    /**
     * Written on a pool thread and read on the main thread after message 2 is handled.
     */
    private var videoList: ArrayList<EZDeviceRecordFile>? = null
    /**
     * Assigned only in startPayBack; readers check isInitialized or run after playback succeeded.
     */
    private lateinit var currentDeviceRecordFile: EZDeviceRecordFile

    // 开始查询时间段
    internal lateinit var searchStartTime: Calendar
    // 结束查询时间段
    internal lateinit var searchEndTime: Calendar

    //================================================================================
    //================    播放器控制   ======start===================================
    //================================================================================

    /**
     * 播放之前的回放信息
     */
    internal fun startPayBack(ezDeviceRecordFile: EZDeviceRecordFile) {
        // Ignores requests while already playing; callers stop first to switch clips.
        if (status == 3) {
            return
        }

        // Without a network the clip is not started and the stored file is left unchanged.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            // 提示没有连接网络
            setPlayFailUI("网络不可用")
            return
        }
        setPlayLoadingUI()
        // status does not become 3 here; that waits for the success message and handlePlaySuccess.
        player?.startPlayback(ezDeviceRecordFile)

        // Calls run on the main thread, so the success message handled by handlePlaySuccess cannot
        // see this field before this assignment.
        currentDeviceRecordFile = ezDeviceRecordFile
    }

    private fun pausePlayBack() {
        player?.pausePlayback()
        status = 4
    }


    private fun restartPlayBack() {
        player?.resumePlayback()
        status = 3
    }

    internal fun stopPlayBack() {
        // Status is set before stopping so a following startPayBack is not blocked.
        status = 2
        player?.stopPlayback()
        // Cancels both the pending tick and any queued 200 refresh, so the seek bar stops moving.
        stopUpdateTimer()
    }

    private fun updatePlaybackUi(){
        updateSeekBarUIAndText(player?.osdTime)
    }
    private fun updateSeekBarUIAndText(currentTime: Calendar?) {
        // A null OSD time skips the update.
        currentTime?:return
        startTimeTextView.text = UnitFormatUtil.sdf_HMS.format(currentTime.timeInMillis)
        // e.g. OSD 10:02:15 on a clip starting 10:00:00 gives progress 135.
        val seekProgress = (currentTime.timeInMillis - currentDeviceRecordFile.startTime.timeInMillis) / 1000
        seekBar.progress = seekProgress.toInt()

    }

    private fun startUpdateTimer() {
        // Clearing first keeps a single tick chain; the first refresh comes one second later.
        stopUpdateTimer()
        timerHandler.sendEmptyMessageDelayed(1, 1000)
    }

    private fun stopUpdateTimer() {
        timerHandler.removeMessages(1)
        handler.removeMessages(200)
    }


    private fun setPlayLoadingUI() {
        progressBar.visibility = View.VISIBLE
    }

    private fun setStopLoadingUI() {
        progressBar.visibility = View.GONE
    }

    private fun getInfoFromNet(){

        // Network calls run on a pool thread; results reach the UI only through handler messages.
        ThreadPoolSingleton.get().executeTask(object :Runnable{
            override fun run() {
                try {
                    deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(deviceSerial)
                    cameraInfo = getCameraInfoFromDevice(deviceInfo, cameraNo)
                } catch (e: BaseException) {
                    // handle error
                    sendHandlerErrorMessage(e,handler)
                    e.printStackTrace()
                }
                getPlaybackListInfo()
            }

        })
    }
    /**
     * 获取回放列表
     */
    internal fun getPlaybackListInfo() {
        // Both callers run this on a pool thread; without camera info there is nothing to search.
        cameraInfo?:return
        try {
            // 使用通用的API获取录像文件
            videoList = EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial,cameraInfo!!.cameraNo,searchStartTime,searchEndTime) as ArrayList<EZDeviceRecordFile>?
            if (videoList == null || videoList!!.isEmpty()) {
                // A null or empty result shows the empty view via message 4; otherwise 2 builds
                // the player.
                handler.sendEmptyMessage(4)
            }else{
                handler.sendEmptyMessage(2)
            }
        } catch (e: BaseException) {

            // A failed search empties the list (4) and also reports the error through the handler.
            handler.sendEmptyMessage(4)
            sendHandlerErrorMessage(e,handler)
            e.printStackTrace()
        }

    }

    //================================================================================
    //================    播放器控制   ======end===================================
    //================================================================================



    private fun initTime(){
        // Default window is today from 00:00:00 to 23:59:59; the same Calendar objects become the
        // search fields.
        val startTime = Calendar.getInstance()
        searchStartTime = startTime
        startTime.set(Calendar.AM_PM, 0)
        startTime.set(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH),
                startTime.get(Calendar.DATE),
                0, 0, 0)

        val endTime = Calendar.getInstance()
        searchEndTime = endTime
        endTime.set(Calendar.AM_PM, 0)
        endTime.set(endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH),
                endTime.get(Calendar.DATE),
                23, 59, 59)
        // The title shows the searched date and opens the date picker when tapped.
        titleTextView.text = (Utils.date2String(searchStartTime.time))

    }

    /**
     * 设置录像回放起止时间
     */
    private fun showDatePicker() {
        // Opens on the currently searched date; no date-set listener is given, the positive button
        // below handles the choice.
        DatePickerDialog(this,null,searchStartTime.get(Calendar.YEAR), searchStartTime.get(Calendar.MONTH), searchStartTime.get(Calendar.DAY_OF_MONTH)).apply {
            setCancelable(true)
            setTitle("请选择日期")
            setCanceledOnTouchOutside(true)
            setButton(DialogInterface.BUTTON_POSITIVE, "确定", object : DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface, p1: Int) {
                    var datePicker: DatePicker? = null

                    // 通过反射取出对话框中的DatePicker
                    val fields = di.javaClass.declaredFields
                    for (field in fields) {
                        field.isAccessible = true
                        if (field.name == "mDatePicker") {
                            try {
                                datePicker = field.get(di) as DatePicker
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }

                        }
                    }
                    // If no picker field was found, the click ends in a NullPointerException.
                    if (datePicker == null) {
                        throw NullPointerException()
                    }
                    // Clearing focus commits any value still being typed into the picker before it
                    // is read.
                    datePicker.clearFocus()

                    // Each pick searches one whole day, from 00:00:00 to 23:59:59 of the chosen
                    // date.
                    searchStartTime = Calendar.getInstance()
                    searchStartTime.set(Calendar.AM_PM, 0)
                    searchStartTime.set(datePicker.year, datePicker.month,
                            datePicker.dayOfMonth,
                            0, 0, 0)

                    //每次查询的时间范围为1天
                    searchEndTime = Calendar.getInstance()
                    searchEndTime.set(Calendar.AM_PM, 0)
                    searchEndTime.set(datePicker.year, datePicker.month,
                            datePicker.dayOfMonth,
                            23, 59, 59)
                    titleTextView.text = Utils.date2String(searchStartTime.time)
                    // Stops the current clip and shows a prompt, which also disables the controls
                    // until a new clip plays.
                    stopPlayBack()
                    setPlayFailUI("请选择日期回放")
                    (recyclerView.adapter as PlaybackAdapter).setSelectPosition(-1)
                    // The new search runs off the main thread and reports back with 2 or 4.
                    ThreadPoolSingleton.get().executeTask(object :Runnable{
                        override fun run() {
                            getPlaybackListInfo()
                        }

                    })
                }

            })
            setButton(DialogInterface.BUTTON_NEGATIVE, "取消", object : DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface, p1: Int) {
                    // Dismissal is skipped while the activity is finishing.
                    if(!isFinishing){
                        di.dismiss()
                    }
                }
            })
            show()
        }


    }


    //================================================================================
    //================    activity生命周期    ======start===================================
    //================================================================================



    override fun onResume() {
        super.onResume()
        // Restarts the remembered file only if one was ever chosen and playback was stopped by onStop.
        if (status == 2 && isOnStop && ::currentDeviceRecordFile.isInitialized) {
            // On the success message, handlePlaySuccess sees isOnStop still true and seeks to
            // lastSeekBarProgress.
            player?.startPlayback(currentDeviceRecordFile)
        }
    }

    override fun onStop() {
        super.onStop()
        // Paused or playing counts as active, so a paused clip is also stopped and resumed later;
        // an already stopped clip is left alone.
        if (status != 2) {
            isOnStop = true
            // Saved before stopPlayBack so the position survives the stop.
            lastSeekBarProgress = seekBar.progress
            stopPlayBack()
            setStopUI()
        }
    }

    private fun setStopUI() {
    }

    override fun onDestroy() {
        // Releases the player and cancels ticks before the base teardown.
        player?.release()
        stopUpdateTimer()
        super.onDestroy()
    }


    //================================================================================
    //================    activity生命周期    ======end===================================
    //================================================================================

}
