package com.sytevan.lib.videoplayer;

import android.media.MediaPlayer;

/**
 * No-op adapter for all MediaPlayer callbacks; subclasses override only the ones they need. Any
 * method not overridden leaves the event ignored, except the returns of onError and onInfo, which
 * still affect MediaPlayer.
 */
public class MediaListenerImpl implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener{
    /**
     * {@link MediaPlayer.OnPreparedListener}
     *
     * Called when the media file is ready for playback.
     *
     * @param mp the MediaPlayer that is ready for playback
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    /**
     * {@link MediaPlayer.OnVideoSizeChangedListener}
     *
     * Called to indicate the video size
     *
     * The video size (width and height) could be 0 if there was no video,
     * no display surface was set, or the value was not determined yet.
     *
     * @param mp        the MediaPlayer associated with this callback
     * @param width     the width of the video
     * @param height    the height of the video
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    /**
     * {@link MediaPlayer.OnSeekCompleteListener}
     *
     * Called to indicate the completion of a seek operation.
     *
     * @param mp the MediaPlayer that issued the seek operation
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    /**
     * {@link MediaPlayer.OnCompletionListener}
     *
     * Called when the end of a media source has been reached during playback.
     *
     * @param mp the MediaPlayer that reached the end of the file
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * {@link MediaPlayer.OnBufferingUpdateListener}
     *
     * Called to update status in buffering a media stream received through progressive
     * HTTP download. The received buffering percentage indicates how much of the content
     * has been buffered or played. For example a buffering update of 80 percent when half
     * the content has already been played indicates that the next 30 percent of the
     * content to play has been buffered.
     *
     * @param mp the MediaPlayer the update pertains to
     * @param percent the percentage (0-100) of the content that has been buffered or played thus far
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    /**
     * {@link MediaPlayer.OnErrorListener}
     *
     * Called to indicate an error.
     *
     * @param mp    the MediaPlayer the error pertains to
     * @param what  the type of error that has occurred
     * @param extra an extra code, specific to the error.
     * @return  True if the method handled the error,
     *          False if it didn't. Returning false,
     *          or not having an OnErrorListener at all, will cause the OnCompletionListener
     *          to be called.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false means the error is not treated as handled, so MediaPlayer goes on to
        // call the OnCompletionListener.
        return false;
    }

    /**
     * {@link MediaPlayer.OnInfoListener}
     *
     * Called to indicate an info or a warning.
     *
     * @param mp    the MediaPlayer the info pertains to.
     * @param what  the type of info or warning
     * @param extra an extra code, specific to the info. Typically implementation dependant.
     * @return  True if the method handled the info,
     *          False if it didn't. Returning false,
     *          or not having an OnInfoListener at all,
     *          will cause the info to be discarded.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false lets MediaPlayer discard the info or warning.
        return false;
    }
}
