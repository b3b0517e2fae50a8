/*
 * Sets the dialog's three view fields by looking up their ids in a source view, and sets them back
 * to null on unbind.
 */
package com.sytevan.app.tools.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;

public class PasswordInputDialog_ViewBinding implements Unbinder {
  private PasswordInputDialog target;

  @UiThread
  public PasswordInputDialog_ViewBinding(PasswordInputDialog target) {
    // With no source given, the lookup searches the dialog window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordInputDialog_ViewBinding(PasswordInputDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.passwordEditeText = Utils.findRequiredViewAsType(source, R.id.dialog_input_password_EditeText, "field 'passwordEditeText'", EditText.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.dialog_input_ok_Button, "field 'okButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.dialog_input_cancel_Button, "field 'cancelButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordInputDialog target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEditeText = null;
    target.okButton = null;
    target.cancelButton = null;
  }
}
