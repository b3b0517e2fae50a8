/*
 * Binds the OK text view and the type and length recycler views of SelectCarTypeLengthActivity. It
 * looks each one up by id under a root view, assigns it to the activity's field, and nulls all
 * three on unbind. The one-argument constructor roots the lookups at the window's decor view. Each
 * lookup throws if the id is missing or the view is of another type.
 */
package com.sytevan.app.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevan.app.R;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

public class SelectCarTypeLengthActivity_ViewBinding implements Unbinder {
  private SelectCarTypeLengthActivity target;

  @UiThread
  public SelectCarTypeLengthActivity_ViewBinding(SelectCarTypeLengthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCarTypeLengthActivity_ViewBinding(SelectCarTypeLengthActivity target, View source) {
    this.target = target;

    target.okTextView = Utils.findRequiredViewAsType(source, R.id.select_car_type_length_ok_TextView, "field 'okTextView'", TextView.class);
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_car_type_length_type_RecyclerView, "field 'typeRecyclerView'", CustomRecyclerView.class);
    target.lengthRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_car_type_length_length_RecyclerView, "field 'lengthRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarTypeLengthActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okTextView = null;
    target.typeRecyclerView = null;
    target.lengthRecyclerView = null;
  }
}
