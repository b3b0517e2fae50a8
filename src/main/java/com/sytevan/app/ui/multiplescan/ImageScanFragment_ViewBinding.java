/*
 * Connects ImageScanFragment's four view fields to views in the inflated layout and clears them
 * again later. The constructor looks each one up by id under source and casts it to the field's
 * type; unbind nulls the fields and marks itself done by clearing target.
 */
package com.sytevan.app.ui.multiplescan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.lib.tools.widget.view.PinchImageView;

public class ImageScanFragment_ViewBinding implements Unbinder {
	private ImageScanFragment target;

	@UiThread
	public ImageScanFragment_ViewBinding(ImageScanFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when an id is missing under source or the view has another
		// type, so the inflated layout must hold all four ids.
		target.imageView = Utils.findRequiredViewAsType(source, R.id.image_image_scan_pinch_imageView, "field 'imageView'", PinchImageView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.image_image_loading_ProgressBar, "field 'progressBar'", ProgressBar.class);
		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.image_image_loading_title_TextView, "field 'titleTextView'", TextView.class);
		target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.image_image_loading_prompt_layout, "field 'loadingLayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ImageScanFragment target = this.target;
		// A second unbind fails here because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageView = null;
		target.progressBar = null;
		target.titleTextView = null;
		target.loadingLayout = null;
	}
}
