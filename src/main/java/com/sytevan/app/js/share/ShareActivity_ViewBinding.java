/*
 * Connects ShareActivity's three view fields to views found by id. The one-argument constructor
 * searches the window's decor view. A missing required id makes the ButterKnife lookup throw.
 * unbind nulls the fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.sytevan.app.js.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

public class ShareActivity_ViewBinding implements Unbinder {
	private ShareActivity target;

	@UiThread
	public ShareActivity_ViewBinding(ShareActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ShareActivity_ViewBinding(ShareActivity target, View source) {
		this.target = target;

		target.shareMaskView = Utils.findRequiredView(source, R.id.share_mask_View, "field 'shareMaskView'");
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.share_CustomRecyclerView, "field 'recyclerView'", CustomRecyclerView.class);
		target.shareRelativeLayout = Utils.findRequiredViewAsType(source, R.id.share_RelativeLayout, "field 'shareRelativeLayout'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ShareActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.shareMaskView = null;
		target.recyclerView = null;
		target.shareRelativeLayout = null;
	}
}
