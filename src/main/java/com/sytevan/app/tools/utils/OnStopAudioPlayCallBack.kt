/*
 * Receives the duration and stop position, in milliseconds, when stopPlayVoice stops playback.
 */
package com.sytevan.app.tools.utils

/**
 * 通知音频停止播放
 */
interface OnStopAudioPlayCallBack {
    fun onStopPlayAudio(total: Int, currentTime: Int)
}
