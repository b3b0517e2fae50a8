/*
 * Recording listener; every method must be implemented because none has a default.
 */
package com.sytevan.app.tools.utils

interface OnAudioRecodeCallBack {
    fun onStartRecording()
    fun onUpdateTime(time: Int)
    fun omRecordFinished()
}
