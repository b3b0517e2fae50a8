// Stand-in for the AMap location client (com.amap.api.location.AMapLocationClient). The real one
// combines network positioning with GPS; this reads the platform LocationManager's newest last
// known fix and reports it on the main looper, or a failed AMapLocation when there is none. Without
// once-location it reports again every interval until stopped.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs one report task on the main handler, always the same Runnable instance so that
 * removeCallbacks finds it: startLocation cancels any pending report and posts it anew, and each
 * report re-posts itself after the option's current interval unless once-location clears the flag.
 * Mock fixes are skipped only when mock is disabled.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        mainHandler.post(report);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (!started) {
            return;
        }
        AMapLocation location = readLastKnown();
        if (listener != null) {
            listener.onLocationChanged(location);
        }
        if (option.isOnceLocation()) {
            started = false;
        } else {
            mainHandler.postDelayed(report, option.getInterval());
        }
    }

    private AMapLocation readLastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_NO_FIX, "no location service");
        }
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location candidate = manager.getLastKnownLocation(provider);
                if (candidate == null || (!option.isMockEnable() && isMock(candidate))) {
                    continue;
                }
                if (best == null || candidate.getTime() > best.getTime()) {
                    best = candidate;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_NO_FIX, "location permission missing");
        }
        if (best == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_NO_FIX, "no location fix");
        }
        return new AMapLocation(best);
    }

    private static boolean isMock(Location location) {
        return Build.VERSION.SDK_INT >= 31 ? location.isMock() : location.isFromMockProvider();
    }
}
