/*
 * Binds the eight views of the personal registration layout to the fragment's fields and releases
 * them on unbind. The fragment passes its inflated root as source, so lookups search only that
 * view tree. The target reference is held until unbind, which nulls each field exactly once.
 */
package com.sytevan.app.ui.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.lib.tools.widget.group.GroupTwoTextLayout;

public class PersonalRegisterFragment_ViewBinding implements Unbinder {
    private PersonalRegisterFragment target;

    /**
     * Every id is required: a missing view or a class mismatch throws during bind, naming the
     * field from its quoted string.
     */
    @UiThread
    public PersonalRegisterFragment_ViewBinding(PersonalRegisterFragment target, View source) {
        this.target = target;

        target.verifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.fragment_personal_register_input_verify_code_EditText, "field 'verifyCodeEditText'", EditText.class);
        target.verifyCodeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_personal_register_get_verify_code_TextView, "field 'verifyCodeTextView'", TextView.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.fragment_personal_register_input_confirm_password_EditText, "field 'passwordEditText'", EditText.class);
        target.changeShowStatusImageView = Utils.findRequiredViewAsType(source, R.id.fragment_personal_register_confirm_password_change_show_status_ImageView, "field 'changeShowStatusImageView'", ImageView.class);
        target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.fragment_personal_register_phone_number_EditText, "field 'phoneNumberEditText'", EditText.class);
        target.personalRegisterButton = Utils.findRequiredViewAsType(source, R.id.personal_register_Button, "field 'personalRegisterButton'", Button.class);
        target.goToCompanyButton = Utils.findRequiredViewAsType(source, R.id.personal_go_to_company_textView, "field 'goToCompanyButton'", TextView.class);
        target.goToLoginGroupTwoTextLayout = Utils.findRequiredViewAsType(source, R.id.personal_go_to_login_GroupTwoTextLayout, "field 'goToLoginGroupTwoTextLayout'", GroupTwoTextLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalRegisterFragment target = this.target;
        // Clearing target before nulling the fields makes a repeated unbind throw
        // IllegalStateException instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Mirrors the constructor field for field, so the fragment holds no view references after
        // onDestroyView.
        target.verifyCodeEditText = null;
        target.verifyCodeTextView = null;
        target.passwordEditText = null;
        target.changeShowStatusImageView = null;
        target.phoneNumberEditText = null;
        target.personalRegisterButton = null;
        target.goToCompanyButton = null;
        target.goToLoginGroupTwoTextLayout = null;
    }
}
