// Stand-in for an AMap geo-fence (com.amap.api.fence.GeoFence): a polygon fence is its point lists.
package com.amap.api.fence;

import com.amap.api.location.DPoint;

import java.util.List;

public class GeoFence {

    private String customId;
    private List<List<DPoint>> pointList;

    GeoFence(String customId, List<List<DPoint>> pointList) {
        this.customId = customId;
        this.pointList = pointList;
    }

    public String getCustomId() {
        return customId;
    }

    public List<List<DPoint>> getPointList() {
        return pointList;
    }
}
