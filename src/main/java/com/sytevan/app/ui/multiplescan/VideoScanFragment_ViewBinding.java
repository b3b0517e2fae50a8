/*
 * Connects VideoScanFragment's six view fields to views by id under the inflated layout and nulls
 * them on unbind. Those null fields are what the fragment's callbacks test to tell that the view
 * is gone.
 */
package com.sytevan.app.ui.multiplescan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.lib.videoplayer.DefaultVideoPlayerLayout;

public class VideoScanFragment_ViewBinding implements Unbinder {
	private VideoScanFragment target;

	@UiThread
	public VideoScanFragment_ViewBinding(VideoScanFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when an id is missing or the view has another type, so the
		// inflated layout must hold all six.
		target.imageView = Utils.findRequiredViewAsType(source, R.id.video_scan_imageView, "field 'imageView'", ImageView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.video_image_loading_ProgressBar, "field 'progressBar'", ProgressBar.class);
		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.video_image_loading_title_TextView, "field 'titleTextView'", TextView.class);
		target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.video_image_loading_prompt_layout, "field 'loadingLayout'", LinearLayout.class);
		target.playIconImageView = Utils.findRequiredViewAsType(source, R.id.video_holder_video_play_ImageView, "field 'playIconImageView'", ImageView.class);
		target.videoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.video_default_video_play_layout, "field 'videoPlayerLayout'", DefaultVideoPlayerLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		VideoScanFragment target = this.target;
		// Calling unbind twice fails here, because the first call set target to null before it
		// cleared the fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageView = null;
		target.progressBar = null;
		target.titleTextView = null;
		target.loadingLayout = null;
		target.playIconImageView = null;
		// Clearing videoPlayerLayout makes onPause and onResume skip the player once the view is
		// destroyed.
		target.videoPlayerLayout = null;
	}
}
