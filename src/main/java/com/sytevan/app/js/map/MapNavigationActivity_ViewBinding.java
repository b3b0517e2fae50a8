/*
 * Connects MapNavigationActivity's maskView and linearLayout fields to views looked up by ID in a
 * source view, and clears them again in unbind.
 */
package com.sytevan.app.js.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;

public class MapNavigationActivity_ViewBinding implements Unbinder {
    private MapNavigationActivity target;

    @UiThread
    public MapNavigationActivity_ViewBinding(MapNavigationActivity target) {
        // Without an explicit source, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapNavigationActivity_ViewBinding(MapNavigationActivity target, View source) {
        this.target = target;

        // findRequiredView fails when the ID is absent, and the description string names the field
        // in that error.
        target.maskView = Utils.findRequiredView(source, R.id.map_navigation_mask_View, "field 'maskView'");
        // This variant also casts the found view to LinearLayout.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.map_navigation_LinearLayout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapNavigationActivity target = this.target;
        // Nulling target right after this check makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.maskView = null;
        target.linearLayout = null;
    }
}
