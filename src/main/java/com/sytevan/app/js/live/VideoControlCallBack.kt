/*
 * Callback that tells its receiver whether the video supports zoom.
 */
package com.sytevan.app.js.live

interface VideoControlCallBack {
    fun supportZoom(isSupportZoom: Boolean)
}
