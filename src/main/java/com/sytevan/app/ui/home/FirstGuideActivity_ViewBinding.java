/*
 * Binds three views of FirstGuideActivity into its fields by id and clears them again. Each lookup
 * uses Utils.findRequiredViewAsType, which finds the id under the source view and casts it to the
 * given class. The field description string is passed along with each lookup.
 */
package com.sytevan.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.app.tools.widget.view.IndicatorView;

public class FirstGuideActivity_ViewBinding implements Unbinder {
    private FirstGuideActivity target;

    @UiThread
    public FirstGuideActivity_ViewBinding(FirstGuideActivity target) {
        // Without an explicit root, the lookup searches the activity window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirstGuideActivity_ViewBinding(FirstGuideActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.first_guide_ViewPager, "field 'viewPager'", ViewPager.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.first_guide_IndicatorView, "field 'indicatorView'", IndicatorView.class);
        target.enterButton = Utils.findRequiredViewAsType(source, R.id.first_guide_enter_Button, "field 'enterButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstGuideActivity target = this.target;
        // Unbinding is single-use. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's reference is cleared before the activity's view fields are nulled.
        this.target = null;

        target.viewPager = null;
        target.indicatorView = null;
        target.enterButton = null;
    }
}
