/*
 * Binds the fragment's single LinearLayout, which receives the role images, and nulls it on
 * unbind. A second unbind throws because target is cleared first.
 */
package com.sytevan.app.ui.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;

public class PersonalSelectRoleFragment_ViewBinding implements Unbinder {
    private PersonalSelectRoleFragment target;

    @UiThread
    public PersonalSelectRoleFragment_ViewBinding(PersonalSelectRoleFragment target, View source) {
        this.target = target;

        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_personal_selectRole_LinearLayout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalSelectRoleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
    }
}
