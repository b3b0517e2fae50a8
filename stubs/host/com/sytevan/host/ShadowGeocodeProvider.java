// Host part under Robolectric: a shadow of android.location.Geocoder standing in for the device's
// geocode provider (a system service on a device). It answers from the places that a test has put in
// PLACES: a lookup by point gives the places nearest to the point first, a lookup by name the places
// whose name or address holds every word of the name. Registered for every test in
// src/test/resources/robolectric.properties (shadows=); JobTest empties PLACES after each test.
package com.sytevan.host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(Geocoder.class)
public class ShadowGeocodeProvider {

    public static final List<Address> PLACES = new CopyOnWriteArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        List<Address> places = new ArrayList<>(PLACES);
        places.sort(Comparator.comparingDouble(place -> Math.hypot(place.getLatitude() - latitude, place.getLongitude() - longitude)));
        listener.onGeocode(places.subList(0, Math.min(maxResults, places.size())));
    }

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
                                       double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        for (Address place : PLACES) {
            StringBuilder text = new StringBuilder(String.valueOf(place.getFeatureName()));
            for (int i = 0; i <= place.getMaxAddressLineIndex(); i++) {
                text.append(' ').append(place.getAddressLine(i));
            }
            boolean matches = true;
            for (String word : locationName.trim().split("\\s+")) {
                matches &= text.indexOf(word) >= 0;
            }
            if (matches && found.size() < maxResults) {
                found.add(place);
            }
        }
        listener.onGeocode(found);
    }
}
