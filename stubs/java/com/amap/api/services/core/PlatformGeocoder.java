// Not an AMap class: the part that the AMap search stand-ins (GeocodeSearch, PoiSearch, Inputtips)
// share. The AMap search service can't be reached from here, so they ask the device's own geocoder
// (android.location.Geocoder) on a worker thread and answer on the main looper with AMap's codes:
// 1000 when it answered, ERROR_CODE_CONNECTION when the device has no geocoder or the lookup failed.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PlatformGeocoder {

    public static final int SUCCESS = 1000;
    public static final int ERROR_CODE_CONNECTION = 1804;

    public interface Answer {
        void onAnswer(List<Address> addresses, int rCode);
    }

    private interface Lookup {
        List<Address> run(Geocoder geocoder) throws IOException;
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlatformGeocoder() {
    }

    /** The places at or near the point. */
    public static void near(Context context, LatLonPoint point, int max, Answer answer) {
        ask(context, geocoder -> geocoder.getFromLocation(point.getLatitude(), point.getLongitude(), max), answer);
    }

    /** The places that the name describes, with the city (may be null) in front of it. */
    public static void named(Context context, String city, String name, int max, Answer answer) {
        ask(context, geocoder -> geocoder.getFromLocationName(TextUtils.isEmpty(city) ? name : city + " " + name, max), answer);
    }

    private static void ask(Context context, Lookup lookup, Answer answer) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> {
            List<Address> found = new ArrayList<>();
            int rCode = ERROR_CODE_CONNECTION;
            if (Geocoder.isPresent()) {
                try {
                    List<Address> addresses = lookup.run(new Geocoder(appContext));
                    if (addresses != null) {
                        found = addresses;
                    }
                    rCode = SUCCESS;
                } catch (IOException | IllegalArgumentException e) {
                    // answered as a connection error
                }
            }
            final List<Address> result = found;
            final int code = rCode;
            MAIN.post(() -> answer.onAnswer(result, code));
        }).start();
    }

    /** The parts that are there, in order, with nothing between them; "" when none is. */
    public static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                text.append(part);
            }
        }
        return text.toString();
    }

    /** The point of an address, or null when the geocoder gave none. */
    public static LatLonPoint point(Address address) {
        return address.hasLatitude() && address.hasLongitude() ? new LatLonPoint(address.getLatitude(), address.getLongitude()) : null;
    }
}
