// Stand-in for an AMap input tip (com.amap.api.services.help.Tip).
package com.amap.api.services.help;

import android.location.Address;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlatformGeocoder;

public class Tip {

    private String name;
    private String district;
    private String address;
    private LatLonPoint point;

    Tip(Address place) {
        name = place.getFeatureName();
        district = PlatformGeocoder.join(place.getAdminArea(), place.getLocality(), place.getSubLocality());
        address = place.getThoroughfare();
        point = PlatformGeocoder.point(place);
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
