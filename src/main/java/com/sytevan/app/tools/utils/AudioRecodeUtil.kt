/*
 * Singleton that records microphone audio to one temporary file and plays one audio source at a
 * time, with all state held in shared fields. startRecording asks for permission and then
 * doRecordTask configures and starts the recorder and starts a one-second handler tick that counts
 * seconds toward limitTime. stopRecord releases the recorder and returns the file path. playAudio
 * creates a player, toggles pause for the same url, or stops the current url and starts the new
 * one. The completion listener reports the final position and then releases the player through
 * stopPlayVoice.
 */
package com.sytevan.app.tools.utils

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import com.sytevan.app.base.APP
import com.sytevan.app.tools.define.PermissionGroupDefine
import com.sytevan.lib.tools.permission.PermissionsUtil
import com.sytevan.lib.tools.util.KLog
import java.io.File
import java.io.IOException
import kotlin.jvm.JvmStatic

//音频录制处理类
object AudioRecodeUtil {
    var mediaRecorder: MediaRecorder? = null
    var isRecording = false
    @JvmStatic
    var time = 0
    /**
     * Message code for the per-second tick; it can be read from outside but only set here.
     */
    var MSG_RECORDING = 1
        private set
    /**
     * Number of seconds after which the tick reports the finish; zero or a negative value means
     * there is no limit.
     */
    var limitTime : Int = -1
    var onAudioRecodeCallBack: OnAudioRecodeCallBack? = null
    var mediaPlayer:MediaPlayer? = null
    //启动音频录制
    @JvmStatic
    fun startRecording(limitTime: Int, onAudioRecodeCallBack: OnAudioRecodeCallBack){
        // Recording starts only from onSuccess of the permission request.
        PermissionsUtil.requestPermission(APP.get(), PermissionGroupDefine.PERMISSION_RECORD_VIDEO, object : PermissionsUtil.OnPermissionCallback{
            override fun onSuccess(permission: Array<out String>?) {
                doRecordTask(limitTime, onAudioRecodeCallBack)
            }

        })
    }

    @JvmStatic
    fun doRecordTask(limitTime: Int, onAudioRecodeCallBack: OnAudioRecodeCallBack){
        this.onAudioRecodeCallBack = onAudioRecodeCallBack
        this.limitTime = limitTime
        // The recorder is configured only when it is null, and both stopRecord and a failed
        // prepare set it back to null.
        if(mediaRecorder == null){
            mediaRecorder = MediaRecorder()
            mediaRecorder?.run {
                reset()
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioChannels(2)
                setAudioSamplingRate(44100)
                setAudioEncodingBitRate(96000)
            }
        }
        // The file name is fixed, so each recording replaces the previous one, which is deleted
        // first.
        val filePath = FileUtil.getAudioPath() + "AudioRecodeTemp.mp3"
        val file = File(filePath)
        if(file.exists()){
            file.delete()
        }
        mediaRecorder!!.setOutputFile(filePath)
        try{
            mediaRecorder!!.prepare()
            mediaRecorder!!.start()
            // State is set only after start succeeds; on IOException the recorder is released, the
            // path is cleared and no callback is called.
            currentRecordFilePath = filePath
            isRecording = true
            time = 0
            onAudioRecodeCallBack.onStartRecording()
            handler.sendEmptyMessage(MSG_RECORDING)
        }catch (e: IOException){
            e.printStackTrace()
            mediaRecorder?.release()
            mediaRecorder = null
            currentRecordFilePath = ""
        }
    }

    @JvmStatic
    fun stopRecord(): String{
        // When no recording is running, the last path is returned unchanged, which is empty after
        // a failed start.
        if(!isRecording || mediaRecorder == null){
            return currentRecordFilePath
        }
        mediaRecorder!!.stop()
        mediaRecorder!!.release()
        mediaRecorder = null
        isRecording = false
        // Removing the pending tick stops the counter; time keeps its value until the next start.
        handler.removeMessages(MSG_RECORDING)
        onAudioRecodeCallBack = null
        return currentRecordFilePath
    }

    var currentPlayVoiceUrl = ""
    //停止音频播放
    @JvmStatic
    fun stopPlayVoice(url : String, callBack: OnStopAudioPlayCallBack?): Boolean{
        // Only the url that is currently playing can be stopped; any other url returns false and
        // leaves the player alone.
        if(mediaPlayer != null && url == currentPlayVoiceUrl){
            if(callBack != null){
                // Duration and position are read in milliseconds before stop and release.
                val total = mediaPlayer!!.duration
                callBack.onStopPlayAudio(total, mediaPlayer!!.currentPosition)
            }
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
            currentPlayVoiceUrl = ""
            playCallBack = null
            return true
        }
        return false
    }


    @JvmStatic
    fun playAudio(url: String, playCallBack: OnAudioPlayerCallBack?, seek : Int = 0){
        this.playCallBack = playCallBack
        if(mediaPlayer == null){
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setOnCompletionListener(onMediaPlayerImpl)
            try{
                mediaPlayer!!.reset()
                mediaPlayer!!.setDataSource(url)
                mediaPlayer!!.prepare()
            }catch (e: Exception){
                mediaPlayer!!.release()
                mediaPlayer = null
                // The half-built player is released and the exception is rethrown, so
                // currentPlayVoiceUrl stays unchanged.
                throw e
            }
            mediaPlayer!!.start()
            if(seek > 0) mediaPlayer!!.seekTo(seek)
            playCallBack?.onReadyPlay()
        }else{
            if(url == currentPlayVoiceUrl){
                if(mediaPlayer!!.isPlaying){
                    mediaPlayer!!.pause()
                }else{
                    mediaPlayer!!.start()
                    playCallBack?.onReadyPlay()
                }
            }else{
                stopPlayVoice(currentPlayVoiceUrl, null)
                playAudio(url, playCallBack, seek)
                // The recursive call has already set currentPlayVoiceUrl.
                return
            }
        }
        currentPlayVoiceUrl = url
    }

    val onMediaPlayerImpl = object : MediaPlayerListenerImpl(){
        override fun onCompletion(mp: MediaPlayer?) {
            // The callback runs before stopPlayVoice releases the player and clears playCallBack.
            if(playCallBack != null) playCallBack!!.onAudioPlayFinished(mp!!.currentPosition, mp.duration)
            stopPlayVoice(currentPlayVoiceUrl, null)
        }
    }

    var playCallBack: OnAudioPlayerCallBack? = null
    var currentRecordFilePath = ""
    val handler : Handler = Handler(Handler.Callback {
        if(it.what == MSG_RECORDING){
            // The next tick is scheduled before the limit check and removed once the limit is
            // reached. For example, with limitTime 3, ticks at 0, 1 and 2 seconds raise time to 3,
            // and the tick at 3 seconds calls omRecordFinished. It does not stop the recorder.
            it.target.sendEmptyMessageDelayed(MSG_RECORDING, 1000)
            if(limitTime > 0 && this@AudioRecodeUtil.time >= limitTime){
                it.target.removeMessages(MSG_RECORDING)
                onAudioRecodeCallBack?.omRecordFinished()
                return@Callback true
            }else{
                this@AudioRecodeUtil.time++
                KLog.d("time = ${this@AudioRecodeUtil.time},limitTime = ${limitTime} ")
            }
        }
        return@Callback false
    })
}
