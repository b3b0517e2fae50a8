/*
 * Wires LocationSelectActivity's four view fields by looking up their ids under a root view, and
 * clears them again on unbind. Each lookup is required, so a missing view or one of the wrong
 * class throws, naming the field in the message. unbind works once: it drops its target first, so
 * a second call throws IllegalStateException. After unbinding, the activity's view fields are
 * null.
 */
package com.sytevan.app.js.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView;
import com.sytevan.lib.layout.SmartRefreshLayout;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

public class LocationSelectActivity_ViewBinding implements Unbinder{

    private LocationSelectActivity target;

    @UiThread
    public LocationSelectActivity_ViewBinding(LocationSelectActivity target) {
        // The window's decor view is used as root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationSelectActivity_ViewBinding(LocationSelectActivity target, View source) {
        this.target = target;
        target.addTextView = Utils.findRequiredViewAsType(source, R.id.location_select_add_TextView, "field 'addTextView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.location_select_CustomRecyclerView, "field 'recyclerView'", CustomRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.location_SmartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.titleLayoutManagerView = Utils.findRequiredViewAsType(source, R.id.location_select_TitleLayoutManagerView, "field 'titleLayoutManagerView'", TitleLayoutManagerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a repeated call is caught by the
        // check above.
        this.target = null;

        target.addTextView = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.titleLayoutManagerView = null;
    }
}
