/*
 * Binds the views of the first car-owner authentication fragment and clears them again. The
 * constructor looks up twelve required views in the source view by resource id, casts each to its
 * declared type and stores it in the matching package-visible field of the fragment. unbind()
 * nulls those same fields. The binder's only state is its reference to the target, which also
 * records whether the bindings are still live. For that reason unbind() may run just once after
 * construction.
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

public class PersonalCarOwnerAuthenticationFirstFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment while bindings are live; unbind() sets it to null, and later calls use
     * that null to detect that the bindings were already cleared.
     */
    private PersonalCarOwnerAuthenticationFirstFragment target;

    /**
     * Each Utils.findRequiredViewAsType call fails with an exception that names the field from its
     * description string if the id is absent in the source or the view has another type, so a
     * layout change that drops or retypes one of these ids breaks binding here.
     */
    @UiThread
    public PersonalCarOwnerAuthenticationFirstFragment_ViewBinding(PersonalCarOwnerAuthenticationFirstFragment target, View source) {
        this.target = target;

        target.nextButton = Utils.findRequiredViewAsType(source, R.id.fragment_personal_car_owner_authentication_next_Button, "field 'nextButton'", Button.class);
        target.idcardPositiveLayout = Utils.findRequiredViewAsType(source, R.id.fragment_personal_car_owner_authentication_idcard_positive_Layout, "field 'idcardPositiveLayout'", GroupImageTextLayout.class);
        target.idcardNegativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_personal_car_owner_authentication_idcard_negative_Layout, "field 'idcardNegativeLayout'", GroupImageTextLayout.class);
        target.driveLicenseLayout = Utils.findRequiredViewAsType(source, R.id.fragment_personal_car_owner_authentication_drive_license_Layout, "field 'driveLicenseLayout'", GroupImageTextLayout.class);
        target.faceLayout = Utils.findRequiredViewAsType(source, R.id.fragment_personal_car_owner_authentication_face_Layout, "field 'faceLayout'", GroupImageTextLayout.class);
        target.inputNameEditText = Utils.findRequiredViewAsType(source, R.id.fragment_personal_car_owner_authentication_input_name_EditText, "field 'inputNameEditText'", EditText.class);
        target.inputIdCardEditText = Utils.findRequiredViewAsType(source, R.id.fragment_personal_car_owner_authentication_input_id_card_EditText, "field 'inputIdCardEditText'", EditText.class);
        target.okImageView = Utils.findRequiredViewAsType(source, R.id.fragment_personal_car_owner_authentication_ok_ImageView, "field 'okImageView'", ImageView.class);
        target.inputOneselfDriveLicenseEditText = Utils.findRequiredViewAsType(source, R.id.fragment_personal_car_owner_authentication_input_oneself_drive_license_EditText, "field 'inputOneselfDriveLicenseEditText'", EditText.class);
        target.driveLicenseLevelTextView = Utils.findRequiredViewAsType(source, R.id.fragment_personal_car_owner_authentication_drive_license_level_TextView, "field 'driveLicenseLevelTextView'", TextView.class);
        target.chooseDriveLicenseLevelRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_personal_car_owner_authentication_choose_drive_license_level_RelativeLayout, "field 'chooseDriveLicenseLevelRelativeLayout'", RelativeLayout.class);
        target.rejectTextView = Utils.findRequiredViewAsType(source, R.id.fragment_personal_car_owner_authentication_reject_TextView, "field 'rejectTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the nulling below can still
        // reach the fragment while a second unbind() call throws.
        PersonalCarOwnerAuthenticationFirstFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field leaves the fragment holding no views from the source after
        // unbinding; a field added to the constructor needs a matching line here.
        target.nextButton = null;
        target.idcardPositiveLayout = null;
        target.idcardNegativeLayout = null;
        target.driveLicenseLayout = null;
        target.faceLayout = null;
        target.inputNameEditText = null;
        target.inputIdCardEditText = null;
        target.okImageView = null;
        target.inputOneselfDriveLicenseEditText = null;
        target.driveLicenseLevelTextView = null;
        target.chooseDriveLicenseLevelRelativeLayout = null;
        target.rejectTextView = null;
    }
}
