// Stand-in for the AMap geo-fence client (com.amap.api.fence.GeoFenceClient). A polygon fence
// needs no service: it is built from the given points and reported on the main looper, code 0;
// fewer than three points make no polygon and report ERROR_CODE_INVALID_PARAMETER.
package com.amap.api.fence;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceClient {

    public static final int GEOFENCE_SUCCESS = 0;
    public static final int ERROR_CODE_INVALID_PARAMETER = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GeoFenceListener listener;

    public GeoFenceClient(Context context) {
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    public void addGeoFence(List<DPoint> points, final String customId) {
        final List<GeoFence> created = new ArrayList<>();
        final int code;
        if (points == null || points.size() < 3) {
            code = ERROR_CODE_INVALID_PARAMETER;
        } else {
            List<List<DPoint>> pointList = new ArrayList<>();
            pointList.add(new ArrayList<>(points));
            GeoFence fence = new GeoFence(customId, pointList);
            created.add(fence);
            code = GEOFENCE_SUCCESS;
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onGeoFenceCreateFinished(created, code, customId);
            }
        });
    }
}
