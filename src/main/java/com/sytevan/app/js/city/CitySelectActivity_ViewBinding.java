/*
 * Connects CitySelectActivity's view fields to the views with matching ids under a root view, and
 * clears those fields again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup is required and typed, and the field-name text labels the
 * error if a view is missing or has the wrong type.
 */
package com.sytevan.app.js.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;

public class CitySelectActivity_ViewBinding implements Unbinder
{
    private CitySelectActivity target;

    @UiThread
    public CitySelectActivity_ViewBinding(CitySelectActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CitySelectActivity_ViewBinding(CitySelectActivity target, View source)
    {
        this.target = target;

        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.city_select_search_EditText, "field 'searchEditText'", EditText.class);
        target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.city_select_cancel_TextView, "field 'cancelTextView'", TextView.class);
        target.relocateCityTextView = Utils.findRequiredViewAsType(source, R.id.city_select_relocate_city_TextView, "field 'relocateCityTextView'", TextView.class);
        target.deleteImageView = Utils.findRequiredViewAsType(source, R.id.city_select_history_delete_ImageView, "field 'deleteImageView'", ImageView.class);
        target.customFlowLayout = Utils.findRequiredViewAsType(source, R.id.city_select_history_customFlowLayout, "field 'customFlowLayout'", CustomFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CitySelectActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind call hits the check above
        // and throws instead of running twice.
        this.target = null;

        target.searchEditText = null;
        target.cancelTextView = null;
        target.relocateCityTextView = null;
        target.deleteImageView = null;
        target.customFlowLayout = null;
    }
}
