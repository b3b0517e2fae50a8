/*
 * Copies view references from a dialog's layout into the fields of a ProvinceCityCountyDialog and
 * clears them again. One constructor binds against the dialog window's decor view, the other
 * against any given root view. Both fill the six fields, and unbind nulls them once.
 */
package com.sytevan.app.tools.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView;
import com.sytevan.app.tools.widget.view.citywheel.WheelView;

public class ProvinceCityCountyDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks the bindings as cleared.
   */
  private ProvinceCityCountyDialog target;

  @UiThread
  public ProvinceCityCountyDialog_ViewBinding(ProvinceCityCountyDialog target) {
    // Searches the whole window, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProvinceCityCountyDialog_ViewBinding(ProvinceCityCountyDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, naming the
    // field in the message.
    target.provinceWheelView = Utils.findRequiredViewAsType(source, R.id.provinces_city_county_province_WheelView, "field 'provinceWheelView'", WheelView.class);
    target.cityWheelView = Utils.findRequiredViewAsType(source, R.id.provinces_city_county_city_WheelView, "field 'cityWheelView'", WheelView.class);
    target.districtWheelView = Utils.findRequiredViewAsType(source, R.id.provinces_city_county_district_WheelView, "field 'districtWheelView'", WheelView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.provinces_city_county_cancel_TextView, "field 'cancelTextView'", TextView.class);
    target.okTextView = Utils.findRequiredViewAsType(source, R.id.provinces_city_county_ok_TextView, "field 'okTextView'", TextView.class);
    target.titleLayoutManagerView = Utils.findRequiredViewAsType(source, R.id.provinces_city_county_title_LayoutManagerView, "field 'titleLayoutManagerView'", TitleLayoutManagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceCityCountyDialog target = this.target;
    // A second unbind fails here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.provinceWheelView = null;
    target.cityWheelView = null;
    target.districtWheelView = null;
    target.cancelTextView = null;
    target.okTextView = null;
    target.titleLayoutManagerView = null;
  }
}
