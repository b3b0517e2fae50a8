/*
 * Open completion listener that does nothing; subclasses override onCompletion to react when
 * playback ends.
 */
package com.sytevan.app.tools.utils

import android.media.MediaPlayer

/**
 * 简单的播放完成回调
 */
open class MediaPlayerListenerImpl  : MediaPlayer.OnCompletionListener{
    override fun onCompletion(mp: MediaPlayer?) {
      return
    }
}
