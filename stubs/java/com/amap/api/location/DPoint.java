// Stand-in for the AMap location point (com.amap.api.location.DPoint).
package com.amap.api.location;

/**
 * Holds one latitude and longitude pair, set only by the constructor.
 */
public class DPoint {

    private double latitude;
    private double longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
