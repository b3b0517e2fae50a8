/*
 * Binds the title text view, the user agreement group layout and the robot image view of
 * RegisterAccountActivity. It looks each one up by id under a root view, assigns it to the
 * activity's field, and sets all three fields back to null on unbind. The one-argument constructor
 * roots the lookups at the window's decor view, so the content view must already be set. A missing
 * id or a wrong view type throws.
 */
package com.sytevan.app.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.lib.tools.widget.group.GroupTwoTextLayout;

public class RegisterAccountActivity_ViewBinding implements Unbinder {
  private RegisterAccountActivity target;

  @UiThread
  public RegisterAccountActivity_ViewBinding(RegisterAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAccountActivity_ViewBinding(RegisterAccountActivity target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.activity_register_account_title_TextView, "field 'titleTextView'", TextView.class);
    target.userAgreementGroupTwoTextLayout = Utils.findRequiredViewAsType(source, R.id.activity_register_account_user_agreement_GroupTwoTextLayout, "field 'userAgreementGroupTwoTextLayout'", GroupTwoTextLayout.class);
    target.registerRobotImageView = Utils.findRequiredViewAsType(source, R.id.register_robot_ImageView, "field 'registerRobotImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAccountActivity target = this.target;
    // Each binding can be unbound once. The target is cleared before the fields, so a repeated
    // call is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.userAgreementGroupTwoTextLayout = null;
    target.registerRobotImageView = null;
  }
}
