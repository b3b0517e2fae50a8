/*
 * Binds the driver authentication layout's five views into
 * AuthenticationInfoPersonalDriverFragment and sets them to null again on unbind. The change-owner
 * button is not bound here, because the fragment looks it up itself.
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

public class AuthenticationInfoPersonalDriverFragment_ViewBinding implements Unbinder {

  private AuthenticationInfoPersonalDriverFragment target;

  @UiThread
  public AuthenticationInfoPersonalDriverFragment_ViewBinding(
      AuthenticationInfoPersonalDriverFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException carrying the quoted field description when
    // the id is missing or the view has another class.
    target.realNameAlignLayout = Utils.findRequiredViewAsType(source, R.id.driver_info_real_name_alignLayout, "field 'realNameAlignLayout'", GroupTwoTextLayout.class);
    target.idNumberAlignLayout = Utils.findRequiredViewAsType(source, R.id.driver_info_id_number_alignLayout, "field 'idNumberAlignLayout'", GroupTwoTextLayout.class);
    target.drivingNumberAlignLayout = Utils.findRequiredViewAsType(source, R.id.driver_info_driving_number_alignLayout, "field 'drivingNumberAlignLayout'", GroupTwoTextLayout.class);
    target.drivingNumberLevelAlignLayout = Utils.findRequiredViewAsType(source, R.id.driver_info_driving_number_level_alignLayout, "field 'drivingNumberLevelAlignLayout'", GroupTwoTextLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.authentication_recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationInfoPersonalDriverFragment target = this.target;
    // A null target marks a binding that is already unbound, so a repeated unbind throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer references the destroyed view tree, even though the
    // fragment itself lives on.
    target.realNameAlignLayout = null;
    target.idNumberAlignLayout = null;
    target.drivingNumberAlignLayout = null;
    target.drivingNumberLevelAlignLayout = null;
    target.recyclerView = null;
  }
}
