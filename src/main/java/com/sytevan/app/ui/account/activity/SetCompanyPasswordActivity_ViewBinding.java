/*
 * Wires the nine view fields of SetCompanyPasswordActivity to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, which covers
 * its whole window, while the two-argument form searches any given root view. Every lookup is
 * required and typed, so a layout missing one of the ids, or holding a different view type under
 * it, fails at bind time with a message naming the field. The field names and types here must stay
 * in step with the annotated fields in the activity.
 */
package com.sytevan.app.ui.account.activity;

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

public class SetCompanyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private SetCompanyPasswordActivity target;

  @UiThread
  public SetCompanyPasswordActivity_ViewBinding(SetCompanyPasswordActivity target) {
    // Uses the decor view so ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCompanyPasswordActivity_ViewBinding(SetCompanyPasswordActivity target, View source) {
    this.target = target;

    // The layout for this screen must define all nine ids, including the phone hint group and the
    // robot icon, or binding stops at the first one missing.
    target.sendCodePhoneLayout = Utils.findRequiredViewAsType(source, R.id.activity_set_company_password_send_code_phone_Layout, "field 'sendCodePhoneLayout'", GroupTwoTextLayout.class);
    target.inputVerifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.activity_set_company_password_input_verify_code_EditText, "field 'inputVerifyCodeEditText'", EditText.class);
    target.getVerifyCodeTextView = Utils.findRequiredViewAsType(source, R.id.activity_set_company_password_get_verify_code_TextView, "field 'getVerifyCodeTextView'", TextView.class);
    target.inputPasswordEditText = Utils.findRequiredViewAsType(source, R.id.activity_set_company_password_input_password_EditText, "field 'inputPasswordEditText'", EditText.class);
    target.changeShowStatusImageView = Utils.findRequiredViewAsType(source, R.id.activity_set_company_password_change_show_status_ImageView, "field 'changeShowStatusImageView'", ImageView.class);
    target.againInputPasswordEditText = Utils.findRequiredViewAsType(source, R.id.activity_set_company_password_again_input_password_EditText, "field 'againInputPasswordEditText'", EditText.class);
    target.againChangeShowStatusImageView = Utils.findRequiredViewAsType(source, R.id.activity_set_company_password_again_change_show_status_ImageView, "field 'againChangeShowStatusImageView'", ImageView.class);
    target.finishButton = Utils.findRequiredViewAsType(source, R.id.activity_set_company_password_finish_Button, "field 'finishButton'", Button.class);
    target.robotImageView = Utils.findRequiredViewAsType(source, R.id.activity_set_company_password_robot_ImageView, "field 'robotImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCompanyPasswordActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references so the views can be collected after
    // it is destroyed.
    target.sendCodePhoneLayout = null;
    target.inputVerifyCodeEditText = null;
    target.getVerifyCodeTextView = null;
    target.inputPasswordEditText = null;
    target.changeShowStatusImageView = null;
    target.againInputPasswordEditText = null;
    target.againChangeShowStatusImageView = null;
    target.finishButton = null;
    target.robotImageView = null;
  }
}
