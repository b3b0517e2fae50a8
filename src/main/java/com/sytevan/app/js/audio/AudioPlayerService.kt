/*
 * Runs as a started Android service that records microphone audio to a file and plays audio from a
 * URL, steered by integer commands sent in start intents. onStartCommand reads the command and url
 * extras and passes control to one of four private handlers, or stops the service for command 0.
 * The recorder and player fields are non-null only while a recording or playback is active, so a
 * repeated start command is ignored until the matching stop clears the field. onDestroy releases
 * whatever is still held, and ending a recording posts an AudioRecordEvent on the default
 * EventBus.
 */
package com.sytevan.app.js.audio

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.IBinder
import com.sytevan.app.js.event.AudioRecordEvent
import com.sytevan.app.tools.utils.FileUtil
import com.sytevan.lib.tools.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import java.io.File

class AudioPlayerService : Service() {

    /**
     * Holds the active recorder, and null means no recording is in progress.
     */
    private var mediaRecorder: MediaRecorder? = null
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        mediaRecorder?.release()
        mediaRecorder = null
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing extra gives 0, which stops the service, while a null intent gives null, which
        // matches no branch.
        val command: Int? = intent?.getIntExtra(COMMAND, 0)//默认0
        val url: String? =  intent?.getStringExtra(AUDIO_URL)
        // Matching is by equality, so a combined value such as 3 runs no handler.
        when (command) {

            //开始录音
            START_AUDIO_RECORD -> startAudioRecord()

            //结束录音
            STOP_AUDIO_RECORD -> stopAudioRecord()

            //播放广播
            PLAY_AUDIO_BROADCAST -> playAudioBroadcast(url)

            //停止广播
            STOP_AUDIO_BROADCAST -> stopAudioBroadcast()

            0 -> stopSelf()

        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun startAudioRecord() {
        if (mediaRecorder == null) {
            val file = File(FileUtil.getTempFilePath(), "sounds")
            if (!file.exists()) file.mkdirs()
            // The name starts with the current time in milliseconds, so each recording gets its
            // own file.
            val soundFile = File(file, System.currentTimeMillis().toString() + "recoder.mp3")
            if (!soundFile.exists()) {
                try {
                    soundFile.createNewFile()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            mediaRecorder = MediaRecorder()
            mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB)
            mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB)
            mediaRecorder!!.setOutputFile(soundFile.absolutePath)
            // Failures are logged and the recorder is released and cleared, so a later start
            // command can try again.
            try {
                mediaRecorder!!.prepare()
                mediaRecorder!!.start()
            } catch (e: Exception) {
                e.printStackTrace()
                mediaRecorder!!.release()
                mediaRecorder = null
            }

        }
    }

    private fun stopAudioRecord() {
        if (mediaRecorder != null) {
            ToastUtil.showToastShort("录制成功")
            mediaRecorder!!.stop()
            mediaRecorder!!.release()
            mediaRecorder = null
            // The event is built without arguments, so subscribers learn only that recording
            // ended.
            EventBus.getDefault().post(AudioRecordEvent())
        }
    }

    private fun playAudioBroadcast(url: String?) {
        // While a player exists, further play commands are ignored, so a new URL plays only after
        // a stop command.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.isLooping = false
            mediaPlayer!!.setDataSource(url)
            // start only once asynchronous preparation has completed
            mediaPlayer!!.setOnPreparedListener { it.start() }
            mediaPlayer!!.prepareAsync()
        }
    }

    private fun stopAudioBroadcast() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    fun destroyService() {
        // Stopping the service leads to onDestroy, which releases the recorder and player.
        stopSelf()
    }

    companion object {
        const val COMMAND = "command"
        const val START_AUDIO_RECORD = 1
        const val STOP_AUDIO_RECORD = 2
        /**
         * The codes are distinct powers of two, but each intent carries exactly one of them.
         */
        const val PLAY_AUDIO_BROADCAST = 4
        const val STOP_AUDIO_BROADCAST = 8
        const val AUDIO_URL = "url"

        ///////////////////////////////////////////////////////////////////////////
        //  INIT
        ///////////////////////////////////////////////////////////////////////////

        fun startAudioPlayerService(activity: Activity, command: Int) {
            val serviceIntent = Intent(activity, AudioPlayerService::class.java)
            serviceIntent.putExtra(COMMAND, command)
            activity.startService(serviceIntent)
        }
    }

}
