/*
 * Wraps the AMap location and geocoding SDKs behind one singleton that keeps no state between
 * calls. getLocation starts a one-shot high-accuracy location client. Its callback releases the
 * client, then runs an asynchronous reverse geocode of the fix and reports to the caller's geocode
 * listener. getLatLonByAddressAndNavigate runs a forward geocode and hands the caller's listener
 * straight to the search. Each call builds its own client or search object.
 */
package com.sytevan.app.tools.singleton;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sytevan.lib.tools.ToolsLibAPP;

/**
 * 单次定位与地理编码（高德）
 */
public class GPSLocationSingleton {

    /**
     * 高德搜索成功码
     */
    private static final int SEARCH_SUCCESS = 1000;

    /**
     * volatile makes the double-checked creation in get() publish a fully built instance to other
     * threads.
     */
    private static volatile GPSLocationSingleton instance;

    public static GPSLocationSingleton get() {
        if (instance == null) {
            synchronized (GPSLocationSingleton.class) {
                if (instance == null) {
                    instance = new GPSLocationSingleton();
                }
            }
        }
        return instance;
    }

    private GPSLocationSingleton() {
    }

    /**
     * 单次定位后逆地理编码。成功回调 onRegeocodeSearched(result, 1000)；
     * 定位或逆地理编码失败回调 onGeocodeSearched(null, errorCode)。
     */
    public void getLocation(Context context, final GeocodeSearch.OnGeocodeSearchListener listener) {
        // The client and search hold the application context rather than the one passed in, since
        // they are used after this method returns.
        final Context appContext = context.getApplicationContext();
        final AMapLocationClient client = new AMapLocationClient(appContext);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is stopped and destroyed before the result is handled, so each client
                // serves one callback and is released on the failure path too.
                client.stopLocation();
                client.onDestroy();
                if (location == null || location.getErrorCode() != 0) {
                    // Location failures share the callback with search failures: a missing fix
                    // reports -1, otherwise the SDK's nonzero error code is passed on.
                    listener.onGeocodeSearched(null, location == null ? -1 : location.getErrorCode());
                    return;
                }
                GeocodeSearch search = new GeocodeSearch(appContext);
                search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                        // A 1000 code that comes with no address is still reported as a failure,
                        // carrying code 1000.
                        if (rCode == SEARCH_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
                            listener.onRegeocodeSearched(result, rCode);
                        } else {
                            listener.onGeocodeSearched(null, rCode);
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult result, int rCode) {
                        listener.onGeocodeSearched(result, rCode);
                    }
                });
                LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
                // Searches within radius 200 of the fix, with the point given in AMap coordinates.
                search.getFromLocationAsyn(new RegeocodeQuery(point, 200, "autonavi"));
            }
        });
        client.startLocation();
    }

    /**
     * 根据地址（与所在城市）查询坐标，结果回调 onGeocodeSearched
     */
    public void getLatLonByAddressAndNavigate(String address, String city, GeocodeSearch.OnGeocodeSearchListener listener) {
        GeocodeSearch search = new GeocodeSearch(ToolsLibAPP.get());
        // Unlike getLocation, results and codes reach the listener unfiltered.
        search.setOnGeocodeSearchListener(listener);
        search.getFromLocationNameAsyn(new GeocodeQuery(address, city));
    }
}
