/*
 * Assigns LocationViewHolder's three TextView fields from a given source view, each lookup
 * required, and nulls them on unbind. Only the two-argument constructor exists, so the caller
 * supplies the root; LocationViewHolder passes its itemView.
 */
package com.sytevan.app.js.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;

public class LocationViewHolder_ViewBinding implements Unbinder {

    private LocationViewHolder target;

    @UiThread
    public LocationViewHolder_ViewBinding(LocationViewHolder target, View source) {
        this.target = target;
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.holder_location_name_TextView, "field 'nameTextView'", TextView.class);
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.holder_location_address_TextView, "field 'addressTextView'", TextView.class);
        target.contactNameTextView = Utils.findRequiredViewAsType(source, R.id.holder_contact_name_TextView, "field 'contactNameTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationViewHolder target = this.target;
        // A second unbind call fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTextView = null;
        target.addressTextView = null;
        target.contactNameTextView = null;
    }
}
