/*
 * Binds the company fragment's five text rows and its recycler view to the fragment's fields, and
 * clears them again on unbind; the constructor does all six lookups at once.
 */
package com.sytevan.app.ui.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.lib.tools.widget.group.GroupTwoTextLayout;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

public class AuthenticationInfoCompanyFragment_ViewBinding implements Unbinder {
  private AuthenticationInfoCompanyFragment target;

  @UiThread
  public AuthenticationInfoCompanyFragment_ViewBinding(AuthenticationInfoCompanyFragment target,
      View source) {
    this.target = target;

    // Each lookup fails at construction if the layout lacks the id or holds a view of another
    // type, so a layout change shows up as soon as the view is created.
    target.companyNameAlignLayout = Utils.findRequiredViewAsType(source, R.id.authentication_info_company_name_alignLayout, "field 'companyNameAlignLayout'", GroupTwoTextLayout.class);
    target.legalNameAlignLayout = Utils.findRequiredViewAsType(source, R.id.authentication_info_legal_name_alignLayout, "field 'legalNameAlignLayout'", GroupTwoTextLayout.class);
    target.idNumberAlignLayout = Utils.findRequiredViewAsType(source, R.id.authentication_info_id_number_alignLayout, "field 'idNumberAlignLayout'", GroupTwoTextLayout.class);
    target.businessLicenceAlignLayout = Utils.findRequiredViewAsType(source, R.id.authentication_info_business_licence_alignLayout, "field 'businessLicenceAlignLayout'", GroupTwoTextLayout.class);
    target.licenceNumberAlignLayout = Utils.findRequiredViewAsType(source, R.id.authentication_info_licence_number_alignLayout, "field 'licenceNumberAlignLayout'", GroupTwoTextLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.authentication_recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationInfoCompanyFragment target = this.target;
    // A second unbind throws because target was already cleared, so the fragment must call unbind
    // once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy; any code
    // that uses these fields afterwards gets null.
    target.companyNameAlignLayout = null;
    target.legalNameAlignLayout = null;
    target.idNumberAlignLayout = null;
    target.businessLicenceAlignLayout = null;
    target.licenceNumberAlignLayout = null;
    target.recyclerView = null;
  }
}
