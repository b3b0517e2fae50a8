/*
 * Holds an audio URL, a seek value defaulting to 0 and an endHandler string.
 */
package com.sytevan.app.js.data.jsutil

data class PlayAudioData(
        var url: String? = null,
        var seek: Int = 0,
        var endHandler: String?
)
