/*
 * Wires SelectRoleActivity's four view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, which is its whole
 * window; the two-argument form searches any given root. Every lookup is required, so a layout
 * that lacks one of the ids, or holds the wrong view type, fails at bind time with a message
 * naming the field.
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

public class SelectRoleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks that the bindings are already cleared.
   */
  private SelectRoleActivity target;

  @UiThread
  public SelectRoleActivity_ViewBinding(SelectRoleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRoleActivity_ViewBinding(SelectRoleActivity target, View source) {
    this.target = target;

    target.jumpTextView = Utils.findRequiredViewAsType(source, R.id.select_role_jump_TextView, "field 'jumpTextView'", TextView.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.select_role_back_ImageView, "field 'backImageView'", ImageView.class);
    target.welcomeAppName = Utils.findRequiredViewAsType(source, R.id.welcome_app_name_TextView, "field 'welcomeAppName'", TextView.class);
    target.tipsSelectRoleTextView = Utils.findRequiredViewAsType(source, R.id.tips_select_role_TextView, "field 'tipsSelectRoleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRoleActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected once the activity is gone.
    target.jumpTextView = null;
    target.backImageView = null;
    target.welcomeAppName = null;
    target.tipsSelectRoleTextView = null;
  }
}
