/*
 * A TextureView that sizes itself to keep the video's aspect ratio inside the space its parent
 * offers, with the constraints swapped when it is turned sideways. setVideoSize and setRotation
 * request a new layout only when their value actually changes, and onMeasure then works out the
 * size. While the video size is still 0×0, the view measures like a plain view.
 */
package com.sytevan.lib.videoplayer;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.TextureView;

public class VideoTextureView extends TextureView {
    /**
     * Pixel size of the video. It stays (0,0) until setVideoSize gets a non-null point, and while
     * either side is zero onMeasure skips aspect fitting.
     */
    private Point videoSize;

    public VideoTextureView(Context context) {
        this(context, null);
    }

    public VideoTextureView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init();
    }

    private void init() {
        videoSize = new Point(0, 0);
    }

    public void setVideoSize(Point point) {
        // A null point is ignored, and an equal size skips the relayout.
        if (point != null && !videoSize.equals(point)) {
            videoSize = point;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        // Relayout is needed because a turn to or from 90 or 270 degrees changes which measure
        // spec onMeasure applies to width and which to height.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cast truncates, and only exactly 90 or 270 swaps the specs; values such as -90 or
        // 450 do not.
        int rotation = (int) getRotation();
        int videoWidth = videoSize.x;
        int videoHeight = videoSize.y;
        // When rotated sideways the view's width and height constraints swap
        if (rotation == 90 || rotation == 270) {
            int swap = heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = swap;
        }
        // These fallback sizes are used when the video size is unknown.
        int defaultWidth = getDefaultSize(videoWidth, widthMeasureSpec);
        int defaultHeight = getDefaultSize(videoHeight, heightMeasureSpec);
        // Fit the video into the given constraints while keeping its aspect ratio
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // These values are MeasureSpec.EXACTLY and MeasureSpec.AT_MOST. When both sides are
            // fixed, the video fits inside and one side shrinks. For example, a 1920×1080 video in
            // an exact 1000×1000 box gives 1920·1000 > 1000·1080, so the size is 1000×562.
            if (widthSpecMode == 0x40000000 && heightSpecMode == 0x40000000) {
                if (videoWidth * heightSpecSize < widthSpecSize * videoHeight) {
                    defaultWidth = videoWidth * heightSpecSize / videoHeight;
                    defaultHeight = heightSpecSize;
                } else if (videoWidth * heightSpecSize > widthSpecSize * videoHeight) {
                    defaultWidth = widthSpecSize;
                    defaultHeight = widthSpecSize * videoHeight / videoWidth;
                } else {
                    defaultWidth = widthSpecSize;
                    defaultHeight = heightSpecSize;
                }
            } else if (widthSpecMode == 0x40000000) {
                defaultHeight = widthSpecSize * videoHeight / videoWidth;
                defaultWidth = widthSpecSize;
                if (heightSpecMode == 0x80000000 && defaultHeight > heightSpecSize) {
                    defaultWidth = videoWidth * heightSpecSize / videoHeight;
                    defaultHeight = heightSpecSize;
                }
            } else if (heightSpecMode == 0x40000000) {
                defaultWidth = heightSpecSize * videoWidth / videoHeight;
                defaultHeight = heightSpecSize;
                if (widthSpecMode == 0x80000000 && defaultWidth > widthSpecSize) {
                    defaultWidth = widthSpecSize;
                    defaultHeight = widthSpecSize * videoHeight / videoWidth;
                }
            } else {
                defaultWidth = videoWidth;
                defaultHeight = videoHeight;
                if (widthSpecMode == 0x80000000 && defaultWidth > widthSpecSize) {
                    defaultHeight = widthSpecSize * videoHeight / videoWidth;
                    defaultWidth = widthSpecSize;
                }
                if (heightSpecMode == 0x80000000 && defaultHeight > heightSpecSize) {
                    defaultWidth = videoWidth * heightSpecSize / videoHeight;
                    defaultHeight = heightSpecSize;
                }
            }
        }
        // Integer division truncates, so a computed side can be up to one pixel short of the exact
        // ratio.
        setMeasuredDimension(defaultWidth, defaultHeight);
    }
}
