/*
 * Binds the eight view fields of ChangePersonalCarOwnerAuthenticationActivity to the views in its
 * layout through ButterKnife's Unbinder contract, and detaches them again. The constructor does
 * every lookup at once, so the layout must already be inflated when it runs. unbind then releases
 * the activity and nulls each field, and it may be called only once per binding.
 */
package com.sytevan.app.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout;

public class ChangePersonalCarOwnerAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * cleared.
   */
  private ChangePersonalCarOwnerAuthenticationActivity target;

  @UiThread
  public ChangePersonalCarOwnerAuthenticationActivity_ViewBinding(
      ChangePersonalCarOwnerAuthenticationActivity target) {
    // Searches from the window's decor view, so a view anywhere in the activity's window whose id
    // matches is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePersonalCarOwnerAuthenticationActivity_ViewBinding(
      ChangePersonalCarOwnerAuthenticationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view is not of the given class, so a layout change that drops or retypes one of these views
    // breaks as soon as the binding is created rather than later at use.
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.change_personal_car_owner_authentication_second_confirm_Button, "field 'confirmButton'", Button.class);
    target.carOwnerNameTextView = Utils.findRequiredViewAsType(source, R.id.change_personal_car_owner_authentication_second_car_owner_name_TextView, "field 'carOwnerNameTextView'", TextView.class);
    target.driveLicensePositiveLayout = Utils.findRequiredViewAsType(source, R.id.change_personal_car_owner_authentication_second_drive_license_positive_Layout, "field 'driveLicensePositiveLayout'", GroupImageTextLayout.class);
    target.driveLicenseNegativeLayout = Utils.findRequiredViewAsType(source, R.id.change_personal_car_owner_authentication_second_drive_license_negative_Layout, "field 'driveLicenseNegativeLayout'", GroupImageTextLayout.class);
    target.plateNumberEditText = Utils.findRequiredViewAsType(source, R.id.change_personal_car_owner_authentication_second_plate_number_EditText, "field 'plateNumberEditText'", EditText.class);
    target.engineNumberEditText = Utils.findRequiredViewAsType(source, R.id.change_personal_car_owner_authentication_second_engine_number_EditText, "field 'engineNumberEditText'", EditText.class);
    target.truckTypeTextView = Utils.findRequiredViewAsType(source, R.id.change_personal_car_owner_authentication_second_truck_type_TextView, "field 'truckTypeTextView'", TextView.class);
    target.cargoWeightEditText = Utils.findRequiredViewAsType(source, R.id.change_personal_car_owner_authentication_second_cargo_weight_EditText, "field 'cargoWeightEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePersonalCarOwnerAuthenticationActivity target = this.target;
    // Guards against a second unbind: the first call nulls target, so a repeat call throws here
    // before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views so they can be released
    // along with the window.
    target.confirmButton = null;
    target.carOwnerNameTextView = null;
    target.driveLicensePositiveLayout = null;
    target.driveLicenseNegativeLayout = null;
    target.plateNumberEditText = null;
    target.engineNumberEditText = null;
    target.truckTypeTextView = null;
    target.cargoWeightEditText = null;
  }
}
