/*
 * Connects CompanyRegisterFragment's annotated fields to the views of its inflated layout and
 * later releases them. The constructor looks up each id in the source view, checks its type and
 * assigns it to the fragment. unbind drops the fragment reference and nulls those same eleven
 * fields. Views may be used only between binding and unbinding, and unbinding may happen only
 * once.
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

public class CompanyRegisterFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings are already cleared.
     */
    private CompanyRegisterFragment target;

    @UiThread
    public CompanyRegisterFragment_ViewBinding(CompanyRegisterFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name goes into that error message.
        target.accountNameEditText = Utils.findRequiredViewAsType(source, R.id.company_register_account_name_EditText, "field 'accountNameEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.fragment_company_register_input_confirm_password_EditText, "field 'passwordEditText'", EditText.class);
        target.changeShowStatusImageView = Utils.findRequiredViewAsType(source, R.id.fragment_company_register_confirm_password_change_show_status_ImageView, "field 'changeShowStatusImageView'", ImageView.class);
        target.companyNameEditText = Utils.findRequiredViewAsType(source, R.id.company_register_company_name_EditText, "field 'companyNameEditText'", EditText.class);
        target.personNameEditText = Utils.findRequiredViewAsType(source, R.id.company_register_person_name_EditText, "field 'personNameEditText'", EditText.class);
        target.registerPhoneEditText = Utils.findRequiredViewAsType(source, R.id.company_register_phone_EditText, "field 'registerPhoneEditText'", EditText.class);
        target.verifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.fragment_company_register_input_verify_code_EditText, "field 'verifyCodeEditText'", EditText.class);
        target.getVerifyCodeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_company_register_get_verify_code_TextView, "field 'getVerifyCodeTextView'", TextView.class);
        target.registerButton = Utils.findRequiredViewAsType(source, R.id.company_register_Button, "field 'registerButton'", Button.class);
        target.goToPersonalButton = Utils.findRequiredViewAsType(source, R.id.company_register_go_to_personal_Button, "field 'goToPersonalButton'", Button.class);
        target.goToLoginGroupLayout = Utils.findRequiredViewAsType(source, R.id.company_register_go_to_login_GroupTwoTextLayout, "field 'goToLoginGroupLayout'", GroupTwoTextLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyRegisterFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so a later call hits the check above.
        this.target = null;

        target.accountNameEditText = null;
        target.passwordEditText = null;
        target.changeShowStatusImageView = null;
        target.companyNameEditText = null;
        target.personNameEditText = null;
        target.registerPhoneEditText = null;
        target.verifyCodeEditText = null;
        target.getVerifyCodeTextView = null;
        target.registerButton = null;
        target.goToPersonalButton = null;
        target.goToLoginGroupLayout = null;
    }
}
