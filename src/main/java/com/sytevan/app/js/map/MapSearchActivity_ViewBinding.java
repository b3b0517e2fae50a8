/*
 * Binds eight views of the search activity's layout into that activity's fields and clears them
 * again on unbind. Either constructor looks each view up by id under a source view and casts it to
 * the field's type. A missing or mistyped view makes the lookup fail at once. unbind may run only
 * once, and afterwards the activity holds no reference to these views.
 */
package com.sytevan.app.js.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sytevan.app.R;
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

public class MapSearchActivity_ViewBinding implements Unbinder {
  private MapSearchActivity target;

  @UiThread
  public MapSearchActivity_ViewBinding(MapSearchActivity target) {
    // With no explicit source, the window's decor view is searched, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSearchActivity_ViewBinding(MapSearchActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.map_search_EditText, "field 'editText'", EditText.class);
    target.cancelImageView = Utils.findRequiredViewAsType(source, R.id.map_search_ImageView, "field 'cancelImageView'", ImageView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_search_MapView, "field 'mapView'", MapView.class);
    target.currentRecyclerView = Utils.findRequiredViewAsType(source, R.id.map_search_CurrentRecyclerView, "field 'currentRecyclerView'", CustomRecyclerView.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.map_search_SearchRecyclerView, "field 'searchRecyclerView'", CustomRecyclerView.class);
    target.titleLayoutManagerView = Utils.findRequiredViewAsType(source, R.id.map_search_TitleLayoutManagerView, "field 'titleLayoutManagerView'", TitleLayoutManagerView.class);
    target.cityTextView = Utils.findRequiredViewAsType(source, R.id.map_search_city_TextView, "field 'cityTextView'", TextView.class);
    target.searchRelativeLayout = Utils.findRequiredViewAsType(source, R.id.map_search_RelativeLayout, "field 'searchRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchActivity target = this.target;
    // The target is nulled right after this check, so a second unbind call finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field removes the activity's references to the bound views.
    target.editText = null;
    target.cancelImageView = null;
    target.mapView = null;
    target.currentRecyclerView = null;
    target.searchRecyclerView = null;
    target.titleLayoutManagerView = null;
    target.cityTextView = null;
    target.searchRelativeLayout = null;
  }
}
