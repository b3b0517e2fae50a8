/*
 * Looks up four views of the other-user authentication layout by id and stores them in the
 * fragment's fields, then clears those fields again on unbind. The instance is the Unbinder a
 * fragment holds from binding until its view is destroyed.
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

public class AuthenticationInfoOtherFragment_ViewBinding implements Unbinder {

  private AuthenticationInfoOtherFragment target;

  @UiThread
  public AuthenticationInfoOtherFragment_ViewBinding(AuthenticationInfoOtherFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field description in its message,
    // if the id is missing from source or the view is not of the given class.
    target.realNameAlignLayout = Utils.findRequiredViewAsType(source, R.id.other_info_real_name_alignLayout, "field 'realNameAlignLayout'", GroupTwoTextLayout.class);
    target.phoneNumberAlignLayout = Utils.findRequiredViewAsType(source, R.id.other_info_phone_number_alignLayout, "field 'phoneNumberAlignLayout'", GroupTwoTextLayout.class);
    target.idNumberAlignLayout = Utils.findRequiredViewAsType(source, R.id.other_info_id_number_alignLayout, "field 'idNumberAlignLayout'", GroupTwoTextLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.authentication_recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationInfoOtherFragment target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realNameAlignLayout = null;
    target.phoneNumberAlignLayout = null;
    target.idNumberAlignLayout = null;
    target.recyclerView = null;
  }
}
