/*
 * Playback callbacks with empty defaults, so implementers override only what they need.
 */
package com.sytevan.app.tools.utils

interface OnAudioPlayerCallBack {
    fun onReadyPlay() = Unit
    fun onAudioPlayFinished(currentTime: Int, totalTime: Int) = Unit
}
