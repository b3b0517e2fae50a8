/*
 * Wires the six view fields of SetPersonalPasswordActivity to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, its whole
 * window, while the two-argument form searches any given root. Every lookup is required and typed,
 * so a missing id or a different view type fails at bind time with a message naming the field.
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

public class SetPersonalPasswordActivity_ViewBinding implements Unbinder {
  private SetPersonalPasswordActivity target;

  @UiThread
  public SetPersonalPasswordActivity_ViewBinding(SetPersonalPasswordActivity target) {
    // Uses the decor view so ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPersonalPasswordActivity_ViewBinding(SetPersonalPasswordActivity target, View source) {
    this.target = target;

    // The personal password layout must define all six ids, the robot icon included.
    target.robotImageView = Utils.findRequiredViewAsType(source, R.id.activity_set_personal_password_robot_ImageView, "field 'robotImageView'", ImageView.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.activity_set_personal_password_input_password_EditText, "field 'passwordEditText'", EditText.class);
    target.showStatusImageView = Utils.findRequiredViewAsType(source, R.id.activity_set_personal_password_change_show_status_ImageView, "field 'showStatusImageView'", ImageView.class);
    target.againInputPasswordEditText = Utils.findRequiredViewAsType(source, R.id.activity_set_personal_password_again_input_password_EditText, "field 'againInputPasswordEditText'", EditText.class);
    target.againChangeShowStatusImageView = Utils.findRequiredViewAsType(source, R.id.activity_set_personal_password_again_change_show_status_ImageView, "field 'againChangeShowStatusImageView'", ImageView.class);
    target.finishButton = Utils.findRequiredViewAsType(source, R.id.activity_set_personal_password_finish_Button, "field 'finishButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPersonalPasswordActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once bindings are cleared.
    target.robotImageView = null;
    target.passwordEditText = null;
    target.showStatusImageView = null;
    target.againInputPasswordEditText = null;
    target.againChangeShowStatusImageView = null;
    target.finishButton = null;
  }
}
