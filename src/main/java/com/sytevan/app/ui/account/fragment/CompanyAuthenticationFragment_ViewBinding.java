/*
 * Links each @BindView field of CompanyAuthenticationFragment to its view in the inflated layout
 * and later clears those links. ButterKnife.bind in the fragment's onCreateView returns an
 * instance of this class as the Unbinder, which the fragment keeps and calls from onDestroyView.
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

/**
 * One instance is made per bind call, and its target stays non-null until unbind.
 */
public class CompanyAuthenticationFragment_ViewBinding implements Unbinder {
  private CompanyAuthenticationFragment target;

  /**
   * findRequiredViewAsType throws an exception naming the field when the id is missing or the view
   * has a different type, so every id listed here must exist in the inflated layout.
   */
  @UiThread
  public CompanyAuthenticationFragment_ViewBinding(CompanyAuthenticationFragment target,
      View source) {
    this.target = target;

    target.idcardPositiveLayout = Utils.findRequiredViewAsType(source, R.id.fragment_company_authentication_idcard_positive_Layout, "field 'idcardPositiveLayout'", GroupImageTextLayout.class);
    target.idcardNegativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_company_authentication_idcard_negative_Layout, "field 'idcardNegativeLayout'", GroupImageTextLayout.class);
    target.businessLayout = Utils.findRequiredViewAsType(source, R.id.fragment_company_authentication_business_Layout, "field 'businessLayout'", GroupImageTextLayout.class);
    target.transportLicenseLayout = Utils.findRequiredViewAsType(source, R.id.fragment_company_authentication_transport_license_Layout, "field 'transportLicenseLayout'", GroupImageTextLayout.class);
    target.inputCompanyFullNameEditText = Utils.findRequiredViewAsType(source, R.id.fragment_company_authentication_input_company_full_name_EditText, "field 'inputCompanyFullNameEditText'", EditText.class);
    target.inputLegalNameEditText = Utils.findRequiredViewAsType(source, R.id.fragment_company_authentication_input_legal_name_EditText, "field 'inputLegalNameEditText'", EditText.class);
    target.inputIdCardEditText = Utils.findRequiredViewAsType(source, R.id.fragment_company_authentication_input_id_card_EditText, "field 'inputIdCardEditText'", EditText.class);
    target.okImageView = Utils.findRequiredViewAsType(source, R.id.fragment_company_authentication_ok_ImageView, "field 'okImageView'", ImageView.class);
    target.inputBusinessLicenseEditText = Utils.findRequiredViewAsType(source, R.id.fragment_company_authentication_input_business_license_EditText, "field 'inputBusinessLicenseEditText'", EditText.class);
    target.inputTransportLicenseEditText = Utils.findRequiredViewAsType(source, R.id.fragment_company_authentication_input_transport_license_EditText, "field 'inputTransportLicenseEditText'", EditText.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.base_certification_immediately_Button, "field 'okButton'", Button.class);
    target.transportLicenseContainerLayout = Utils.findRequiredViewAsType(source, R.id.fragment_company_authentication_transport_license_container_layout, "field 'transportLicenseContainerLayout'", RelativeLayout.class);
    target.rejectTextView = Utils.findRequiredViewAsType(source, R.id.fragment_company_authentication_reject_TextView, "field 'rejectTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAuthenticationFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding stops holding the fragment.
    this.target = null;

    // Each of the thirteen bound view fields is set back to null; fragment code that runs after
    // onDestroyView finds these views null.
    target.idcardPositiveLayout = null;
    target.idcardNegativeLayout = null;
    target.businessLayout = null;
    target.transportLicenseLayout = null;
    target.inputCompanyFullNameEditText = null;
    target.inputLegalNameEditText = null;
    target.inputIdCardEditText = null;
    target.okImageView = null;
    target.inputBusinessLicenseEditText = null;
    target.inputTransportLicenseEditText = null;
    target.okButton = null;
    target.transportLicenseContainerLayout = null;
    target.rejectTextView = null;
  }
}
