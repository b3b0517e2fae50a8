/*
 * Connects MultipleMediaScanActivity's four view fields to views by id and clears them on unbind.
 * The one-argument constructor searches the whole window, starting from the activity's decor view,
 * which is how binding an activity without a given view finds its content.
 */
package com.sytevan.app.ui.multiplescan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;

public class MultipleMediaScanActivity_ViewBinding implements Unbinder {
	private MultipleMediaScanActivity target;

	@UiThread
	public MultipleMediaScanActivity_ViewBinding(MultipleMediaScanActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MultipleMediaScanActivity_ViewBinding(MultipleMediaScanActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent under source or the view is of another type, so
		// the activity's layout must contain all four.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.video_scan_ViewPager, "field 'viewPager'", ViewPager.class);
		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.video_scan_title_TextView, "field 'titleTextView'", TextView.class);
		target.backImageView = Utils.findRequiredViewAsType(source, R.id.video_scan_back_ImageView, "field 'backImageView'", ImageView.class);
		target.rightTextView = Utils.findRequiredViewAsType(source, R.id.video_title_right_TextView, "field 'rightTextView'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MultipleMediaScanActivity target = this.target;
		// target is nulled before the fields are, so a repeated unbind is caught here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.titleTextView = null;
		target.backImageView = null;
		target.rightTextView = null;
	}
}
