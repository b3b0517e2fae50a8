// Stand-in for the AMap geo-fence creation callback (com.amap.api.fence.GeoFenceListener).
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {
    void onGeoFenceCreateFinished(List<GeoFence> geoFences, int errorCode, String customId);
}
