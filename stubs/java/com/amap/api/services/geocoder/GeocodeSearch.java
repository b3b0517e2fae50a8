// Stand-in for the AMap geocoder (com.amap.api.services.geocoder.GeocodeSearch). The AMap service
// can't be reached from here: each query goes to the device's geocoder (PlatformGeocoder) and is
// answered on the main looper, 1000 on success, 1804 when that failed.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlatformGeocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        PlatformGeocoder.near(context, query.getPoint(), 1, (addresses, rCode) -> {
            if (listener != null) {
                RegeocodeAddress address = addresses.isEmpty() ? new RegeocodeAddress() : new RegeocodeAddress(addresses.get(0));
                listener.onRegeocodeSearched(new RegeocodeResult(query, address), rCode);
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        PlatformGeocoder.named(context, query.getCity(), query.getLocationName(), 10, (addresses, rCode) -> {
            List<GeocodeAddress> matches = new ArrayList<>();
            for (Address address : addresses) {
                LatLonPoint point = PlatformGeocoder.point(address);
                if (point != null) {
                    matches.add(new GeocodeAddress(point));
                }
            }
            if (listener != null) {
                listener.onGeocodeSearched(new GeocodeResult(query, matches), rCode);
            }
        });
    }
}
