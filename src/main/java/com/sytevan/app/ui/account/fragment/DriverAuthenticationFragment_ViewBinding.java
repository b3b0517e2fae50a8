/*
 * Copies eleven views out of the inflated layout into the fields of a
 * DriverAuthenticationFragment, and later clears them again. The constructor does all lookups at
 * once on the UI thread. unbind must follow, at most once, after the fragment's view is gone, so
 * the fragment stops holding views from a layout that no longer exists.
 */
package com.sytevan.app.ui.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout;

public class DriverAuthenticationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign it was already
   * called.
   */
  private DriverAuthenticationFragment target;

  @UiThread
  public DriverAuthenticationFragment_ViewBinding(DriverAuthenticationFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from the layout or the view is not of the given
    // class, ButterKnife throws with the quoted field name in the message, so layout ids and field
    // types must change together.
    target.driverLicenseLayout = Utils.findRequiredViewAsType(source, R.id.fragment_driver_authentication_driver_license_Layout, "field 'driverLicenseLayout'", GroupImageTextLayout.class);
    target.faceCollectLayout = Utils.findRequiredViewAsType(source, R.id.fragment_driver_authentication_face_collect_Layout, "field 'faceCollectLayout'", GroupImageTextLayout.class);
    target.inputNameEditText = Utils.findRequiredViewAsType(source, R.id.fragment_driver_authentication_input_name_EditText, "field 'inputNameEditText'", EditText.class);
    target.inputIdCardEditText = Utils.findRequiredViewAsType(source, R.id.fragment_driver_authentication_input_id_card_EditText, "field 'inputIdCardEditText'", EditText.class);
    target.idCardOkImageView = Utils.findRequiredViewAsType(source, R.id.fragment_driver_authentication_id_card_ok_ImageView, "field 'idCardOkImageView'", ImageView.class);
    target.inputDriverLicenseEditText = Utils.findRequiredViewAsType(source, R.id.fragment_driver_authentication_input_driver_license_EditText, "field 'inputDriverLicenseEditText'", EditText.class);
    target.driveLicenseOkImageView = Utils.findRequiredViewAsType(source, R.id.fragment_driver_authentication_drive_license_ok_ImageView, "field 'driveLicenseOkImageView'", ImageView.class);
    target.driveLevelTextView = Utils.findRequiredViewAsType(source, R.id.fragment_driver_authentication_drive_level_TextView, "field 'driveLevelTextView'", TextView.class);
    target.driveLevelRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_driver_authentication_drive_level_RelativeLayout, "field 'driveLevelRelativeLayout'", RelativeLayout.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.fragment_driver_authentication_confirm_Button, "field 'confirmButton'", Button.class);
    target.rejectTextView = Utils.findRequiredViewAsType(source, R.id.fragment_driver_authentication_reject_TextView, "field 'rejectTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverAuthenticationFragment target = this.target;
    // Only the first unbind succeeds; a repeat call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is cleared before the fields are, so any later call is caught by the check
    // above.
    this.target = null;

    target.driverLicenseLayout = null;
    target.faceCollectLayout = null;
    target.inputNameEditText = null;
    target.inputIdCardEditText = null;
    target.idCardOkImageView = null;
    target.inputDriverLicenseEditText = null;
    target.driveLicenseOkImageView = null;
    target.driveLevelTextView = null;
    target.driveLevelRelativeLayout = null;
    target.confirmButton = null;
    target.rejectTextView = null;
  }
}
