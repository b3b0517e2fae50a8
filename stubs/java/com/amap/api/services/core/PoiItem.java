// Stand-in for an AMap place found by search (com.amap.api.services.core.PoiItem).
package com.amap.api.services.core;

import android.location.Address;

public class PoiItem {

    private String title;
    private String snippet;
    private String provinceName;
    private String cityName;
    private String adName;
    private String businessArea;
    private LatLonPoint latLonPoint;

    /**
     * Built from a platform Address, unlike AMap's PoiItem; the business area is never set, so
     * getBusinessArea always gives null here.
     */
    public PoiItem(Address address) {
        title = address.getFeatureName();
        snippet = address.getThoroughfare();
        provinceName = address.getAdminArea();
        cityName = address.getLocality();
        adName = address.getSubLocality();
        latLonPoint = PlatformGeocoder.point(address);
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
