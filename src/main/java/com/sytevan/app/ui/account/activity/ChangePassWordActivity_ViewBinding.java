/*
 * Binds the seven views of ChangePassWordActivity and later releases them. The constructor looks
 * up each id under a root view and assigns it straight into the activity's package-visible field.
 * unbind clears those fields so the activity no longer holds the views.
 */
package com.sytevan.app.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;

public class ChangePassWordActivity_ViewBinding implements Unbinder {
    private ChangePassWordActivity target;

    @UiThread
    public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted description names the field in that error message.
        target.oldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.activity_change_password_old_password_EditText, "field 'oldPasswordEditText'", EditText.class);
        target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.activity_change_password_new_password_EditText, "field 'newPasswordEditText'", EditText.class);
        target.againNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.activity_change_password_again_new_password_EditText, "field 'againNewPasswordEditText'", EditText.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.activity_change_password_confirm_Button, "field 'confirmButton'", Button.class);
        target.oldStatusImageView = Utils.findRequiredViewAsType(source, R.id.activity_change_password_old_password_status_ImageView, "field 'oldStatusImageView'", ImageView.class);
        target.newStatusImageView = Utils.findRequiredViewAsType(source, R.id.activity_change_password_new_password_status_ImageView, "field 'newStatusImageView'", ImageView.class);
        target.againStatusImageView = Utils.findRequiredViewAsType(source, R.id.activity_change_password_again_password_status_ImageView, "field 'againStatusImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePassWordActivity target = this.target;
        // A second unbind throws. The target reference is dropped before the fields are cleared,
        // so this binding stops pointing at the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPasswordEditText = null;
        target.newPasswordEditText = null;
        target.againNewPasswordEditText = null;
        target.confirmButton = null;
        target.oldStatusImageView = null;
        target.newStatusImageView = null;
        target.againStatusImageView = null;
    }
}
