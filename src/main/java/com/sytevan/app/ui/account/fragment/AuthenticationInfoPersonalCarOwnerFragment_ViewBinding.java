/*
 * Binds the ten views of the car owner authentication layout to
 * AuthenticationInfoPersonalCarOwnerFragment and clears them on unbind. ButterKnife.bind(this,
 * view) in that fragment builds this object and returns it as the fragment's unbinder.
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

public class AuthenticationInfoPersonalCarOwnerFragment_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until the first unbind; it is the only state here and also serves
   * as the bound flag.
   */
  private AuthenticationInfoPersonalCarOwnerFragment target;

  @UiThread
  public AuthenticationInfoPersonalCarOwnerFragment_ViewBinding(
      AuthenticationInfoPersonalCarOwnerFragment target, View source) {
    this.target = target;

    // Every id is required. A missing id, or a view of another class, throws IllegalStateException
    // with the quoted field description, so the layout must contain all ten ids including
    // authentication_recyclerView.
    target.realNameAlignLayout = Utils.findRequiredViewAsType(source, R.id.car_owner_info_real_name_alignLayout, "field 'realNameAlignLayout'", GroupTwoTextLayout.class);
    target.idNumberAlignLayout = Utils.findRequiredViewAsType(source, R.id.car_owner_info_id_number_alignLayout, "field 'idNumberAlignLayout'", GroupTwoTextLayout.class);
    target.drivingNumberAlignLayout = Utils.findRequiredViewAsType(source, R.id.car_owner_info_driving_number_alignLayout, "field 'drivingNumberAlignLayout'", GroupTwoTextLayout.class);
    target.drivingLevelAlignLayout = Utils.findRequiredViewAsType(source, R.id.car_owner_info_driving_level_alignLayout, "field 'drivingLevelAlignLayout'", GroupTwoTextLayout.class);
    target.carNumberAlignLayout = Utils.findRequiredViewAsType(source, R.id.car_owner_info_car_number_alignLayout, "field 'carNumberAlignLayout'", GroupTwoTextLayout.class);
    target.engineNumberAlignLayout = Utils.findRequiredViewAsType(source, R.id.car_owner_info_engine_number_alignLayout, "field 'engineNumberAlignLayout'", GroupTwoTextLayout.class);
    target.carLengthAlignLayout = Utils.findRequiredViewAsType(source, R.id.car_owner_info_car_length_alignLayout, "field 'carLengthAlignLayout'", GroupTwoTextLayout.class);
    target.carTypeAlignLayout = Utils.findRequiredViewAsType(source, R.id.car_owner_info_car_type_alignLayout, "field 'carTypeAlignLayout'", GroupTwoTextLayout.class);
    target.carWeightAlignLayout = Utils.findRequiredViewAsType(source, R.id.car_owner_info_car_weight_alignLayout, "field 'carWeightAlignLayout'", GroupTwoTextLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.authentication_recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationInfoPersonalCarOwnerFragment target = this.target;
    // Calling unbind twice throws here; the fragment calls it once per onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to the destroyed view hierarchy,
    // which is why the fragment checks getView() before using them in a late response.
    target.realNameAlignLayout = null;
    target.idNumberAlignLayout = null;
    target.drivingNumberAlignLayout = null;
    target.drivingLevelAlignLayout = null;
    target.carNumberAlignLayout = null;
    target.engineNumberAlignLayout = null;
    target.carLengthAlignLayout = null;
    target.carTypeAlignLayout = null;
    target.carWeightAlignLayout = null;
    target.recyclerView = null;
  }
}
