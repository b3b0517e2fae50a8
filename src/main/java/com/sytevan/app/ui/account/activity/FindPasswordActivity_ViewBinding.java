/*
 * Binds the phone input, the next button and the robot icon of FindPasswordActivity to their
 * layout views under ButterKnife's Unbinder contract. Every lookup happens in the constructor, and
 * unbind releases the activity and nulls each field, allowing only one call per binding.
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

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Searches from the window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here with an exception naming the field.
    target.inputBindPhoneEditText = Utils.findRequiredViewAsType(source, R.id.activity_find_password_input_bind_phone_EditText, "field 'inputBindPhoneEditText'", EditText.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.activity_find_password_next_Button, "field 'nextButton'", Button.class);
    target.robotImageView = Utils.findRequiredViewAsType(source, R.id.activity_find_password_robot_ImageView, "field 'robotImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    // The first unbind nulls target, so a second call throws before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputBindPhoneEditText = null;
    target.nextButton = null;
    target.robotImageView = null;
  }
}
