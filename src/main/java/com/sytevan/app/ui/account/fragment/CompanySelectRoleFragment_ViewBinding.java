/*
 * Binds CompanySelectRoleFragment's recycler view, text box and OK button from the inflated
 * layout. unbind nulls those fields and drops the fragment reference. A missing or mistyped view
 * makes the constructor fail, and a second unbind throws IllegalStateException.
 */
package com.sytevan.app.ui.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

public class CompanySelectRoleFragment_ViewBinding implements Unbinder {
    private CompanySelectRoleFragment target;

    @UiThread
    public CompanySelectRoleFragment_ViewBinding(CompanySelectRoleFragment target, View source) {
        this.target = target;

        // The quoted field name is used in the error thrown when the id is missing or has the
        // wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.select_role_tag_CustomRecyclerView, "field 'recyclerView'", CustomRecyclerView.class);
        target.selectRoleTagEditText = Utils.findRequiredViewAsType(source, R.id.select_role_tag_EditText, "field 'selectRoleTagEditText'", EditText.class);
        target.okButton = Utils.findRequiredViewAsType(source, R.id.select_role_tag_ok_Button, "field 'okButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanySelectRoleFragment target = this.target;
        // The target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.selectRoleTagEditText = null;
        target.okButton = null;
    }
}
