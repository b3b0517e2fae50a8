// Stand-in for an AMap location fix (com.amap.api.location.AMapLocation): a platform Location
// with the address parts and the error code of a failed fix. Address parts need the remote
// geocoder, so they stay empty here.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** No fix is known on the device, or it may not be read. */
    public static final int ERROR_CODE_NO_FIX = 12;

    private final int errorCode;
    private final String errorInfo;
    private String country;
    private String city;
    private String address;

    AMapLocation(Location location) {
        super(location);
        errorCode = LOCATION_SUCCESS;
        errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
