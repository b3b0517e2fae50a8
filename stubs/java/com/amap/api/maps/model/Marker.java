// Stand-in for an AMap marker (com.amap.api.maps.model.Marker), kept in its map's marker list
// until removed.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> owner;
    private final String title;
    private final BitmapDescriptor icon;
    private LatLng position;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.position = options.getPosition();
    }

    public void remove() {
        owner.remove(this);
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Pins the marker to a screen point; with no renderer its map position stays as it is. */
    public void setPositionByPixels(int x, int y) {
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
