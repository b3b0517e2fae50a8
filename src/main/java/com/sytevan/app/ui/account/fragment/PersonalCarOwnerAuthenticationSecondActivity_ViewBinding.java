/*
 * Looks up the nine views of the car-owner authentication second screen, assigns each to the
 * matching field of the activity, and clears those same fields on unbind. A binder holds the
 * activity as its target from construction until unbind. The one-argument constructor searches the
 * activity window's decor view, while the two-argument one searches any root it is given. Every
 * lookup must succeed, so the layout in use must contain every listed id.
 */
package com.sytevan.app.ui.account.fragment;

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

public class PersonalCarOwnerAuthenticationSecondActivity_ViewBinding implements Unbinder {
    private PersonalCarOwnerAuthenticationSecondActivity target;

    @UiThread
    public PersonalCarOwnerAuthenticationSecondActivity_ViewBinding(PersonalCarOwnerAuthenticationSecondActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCarOwnerAuthenticationSecondActivity_ViewBinding(PersonalCarOwnerAuthenticationSecondActivity target, View source) {
        this.target = target;

        // Each lookup throws at bind time if the id is absent or the view is not of the requested
        // class, and the quoted field name appears in that error message.
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.activity_personal_car_owner_authentication_second_confirm_Button, "field 'confirmButton'", Button.class);
        target.carOwnerNameTextView = Utils.findRequiredViewAsType(source, R.id.activity_personal_car_owner_authentication_second_car_owner_name_TextView, "field 'carOwnerNameTextView'", TextView.class);
        target.driveLicensePositiveLayout = Utils.findRequiredViewAsType(source, R.id.activity_personal_car_owner_authentication_second_drive_license_positive_Layout, "field 'driveLicensePositiveLayout'", GroupImageTextLayout.class);
        target.driveLicenseNegativeLayout = Utils.findRequiredViewAsType(source, R.id.activity_personal_car_owner_authentication_second_drive_license_negative_Layout, "field 'driveLicenseNegativeLayout'", GroupImageTextLayout.class);
        target.plateNumberEditText = Utils.findRequiredViewAsType(source, R.id.activity_personal_car_owner_authentication_second_plate_number_EditText, "field 'plateNumberEditText'", EditText.class);
        target.engineNumberEditText = Utils.findRequiredViewAsType(source, R.id.activity_personal_car_owner_authentication_second_engine_number_EditText, "field 'engineNumberEditText'", EditText.class);
        target.truckTypeTextView = Utils.findRequiredViewAsType(source, R.id.activity_personal_car_owner_authentication_second_truck_type_TextView, "field 'truckTypeTextView'", TextView.class);
        target.cargoWeightEditText = Utils.findRequiredViewAsType(source, R.id.activity_personal_car_owner_authentication_second_cargo_weight_EditText, "field 'cargoWeightEditText'", EditText.class);
        // The skip label uses an id without this screen's layout prefix, so any layout bound here
        // must still contain a view with exactly that id.
        target.skipTextView = Utils.findRequiredViewAsType(source, R.id.activity_authentication_skip_TextView, "field 'skipTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and nulling target first makes unbind one-shot: a second call sees null and
        // throws instead of clearing the fields again.
        PersonalCarOwnerAuthenticationSecondActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is set back to null here, so the activity keeps
        // no view references after unbind; a new binding needs a line in both places.
        target.confirmButton = null;
        target.carOwnerNameTextView = null;
        target.driveLicensePositiveLayout = null;
        target.driveLicenseNegativeLayout = null;
        target.plateNumberEditText = null;
        target.engineNumberEditText = null;
        target.truckTypeTextView = null;
        target.cargoWeightEditText = null;
        target.skipTextView = null;
    }
}
