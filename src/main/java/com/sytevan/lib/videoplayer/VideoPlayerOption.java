/*
 * Holds the settings for one video playback (URL, title, auto-play, orientation and title-bar
 * flags, resume position and a free-form extra string) and carries them through a Parcel. The
 * protected Parcel constructor and writeToParcel must handle the fields in the same order. Most
 * setters return this so calls can be chained; setLastPosition and setOtherParams return nothing.
 */
package com.sytevan.lib.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoPlayerOption implements Parcelable {
    private String videoUrl;
    private String videoTitle;
    /**
     * Defaults to true, so an instance from get() or the no-argument constructor starts playing on
     * its own unless setAutoPlay(false) is called.
     */
    private boolean autoPlay = true;
    private boolean showOrientationEvent;
    private boolean isHideTopTitle = false;
    private int lastPosition;
    private String otherParams;

    public VideoPlayerOption() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field
     * means changing both methods, or later values land in the wrong fields. Each boolean comes
     * back from one byte, and any nonzero byte counts as true.
     */
    protected VideoPlayerOption(Parcel in) {
        videoUrl = in.readString();
        videoTitle = in.readString();
        autoPlay = in.readByte() != 0;
        showOrientationEvent = in.readByte() != 0;
        isHideTopTitle = in.readByte() != 0;
        lastPosition = in.readInt();
        otherParams = in.readString();
    }

    /**
     * Starts a chain such as get().setVideoUrl(url).setVideoTitle(title).setAutoPlay(false);
     * setLastPosition and setOtherParams return void, so they need their own statements.
     */
    public static VideoPlayerOption get(){
        return new VideoPlayerOption();
    }

    public static final Creator<VideoPlayerOption> CREATOR = new Creator<VideoPlayerOption>() {
        @Override
        public VideoPlayerOption createFromParcel(Parcel in) {
            return new VideoPlayerOption(in);
        }

        @Override
        public VideoPlayerOption[] newArray(int size) {
            return new VideoPlayerOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(videoTitle);
        // Each flag is written as a single byte, 1 or 0, which the Parcel constructor turns back
        // into a boolean.
        dest.writeByte((byte) (autoPlay ? 1 : 0));
        dest.writeByte((byte) (showOrientationEvent ? 1 : 0));
        dest.writeByte((byte) (isHideTopTitle ? 1 : 0));
        dest.writeInt(lastPosition);
        dest.writeString(otherParams);
    }

    public boolean isHideTopTitle() {
        return isHideTopTitle;
    }

    public VideoPlayerOption setHideTopTitle(boolean hideTopTitle) {
        isHideTopTitle = hideTopTitle;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public VideoPlayerOption setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public VideoPlayerOption setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public VideoPlayerOption setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public boolean isShowOrientationEvent() {
        return showOrientationEvent;
    }

    public VideoPlayerOption setShowOrientationEvent(boolean showOrientationEvent) {
        this.showOrientationEvent = showOrientationEvent;
        return this;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * Unlike most setters here, this one returns void and cannot sit inside a chain.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }
    public void setOtherParams(String otherParams) {
        this.otherParams = otherParams;
    }

    public String getOtherParams() {
        return otherParams;
    }
}
