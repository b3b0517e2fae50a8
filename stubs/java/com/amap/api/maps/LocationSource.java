// Stand-in for the AMap location source (com.amap.api.maps.LocationSource): the app feeds the
// map's location layer through the listener it is handed.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
