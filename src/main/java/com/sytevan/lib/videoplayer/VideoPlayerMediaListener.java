/*
 * Relays MediaPlayer callbacks to the layout by posting each onto its uiHandler, so state and
 * views change on the view's thread. Preparation is the exception: the player is started right in
 * onPrepared, before onVideoPrepared runs.
 */
package com.sytevan.lib.videoplayer;

import android.graphics.Point;
import android.media.MediaPlayer;

class VideoPlayerMediaListener extends MediaListenerImpl {

    final VideoPlayerLayout videoPlayerLayout;

    VideoPlayerMediaListener(VideoPlayerLayout videoPlayerLayout) {
        this.videoPlayerLayout = videoPlayerLayout;
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
        videoPlayerLayout.uiHandler.post(() -> videoPlayerLayout.setBufferProgress(percent));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoPlayerLayout.uiHandler.post(() -> videoPlayerLayout.onVideoAutoCompletion());
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        videoPlayerLayout.uiHandler.post(() -> videoPlayerLayout.onVideoError(what, extra));
        // Returning true marks the error as handled, so MediaPlayer does not also report
        // completion for it.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        videoPlayerLayout.uiHandler.post(() -> videoPlayerLayout.onVideoInfo(what, extra));
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts the layout's current player field, not the mp argument, on the callback thread.
        videoPlayerLayout.mediaPlayer.start();
        videoPlayerLayout.uiHandler.post(() -> videoPlayerLayout.onVideoPrepared());
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        videoPlayerLayout.uiHandler.post(() -> {
            // Size updates with a zero width or height are ignored.
            if (width != 0 && height != 0) {
                videoPlayerLayout.videoTextureView.setVideoSize(new Point(width, height));
            }
        });
    }
}
