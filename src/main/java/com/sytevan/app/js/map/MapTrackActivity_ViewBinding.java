/*
 * Binds the track activity's map view and back button by id under a source view, which defaults to
 * the window's decor view, and releases both on unbind. A missing or mistyped view fails the
 * lookup at once, and unbind throws if it is called after the bindings were already cleared.
 */
package com.sytevan.app.js.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sytevan.app.R;

public class MapTrackActivity_ViewBinding implements Unbinder {
  private MapTrackActivity target;

  @UiThread
  public MapTrackActivity_ViewBinding(MapTrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapTrackActivity_ViewBinding(MapTrackActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_track_MapView, "field 'mapView'", MapView.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.map_track_back_ImageView, "field 'backImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapTrackActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.backImageView = null;
  }
}
