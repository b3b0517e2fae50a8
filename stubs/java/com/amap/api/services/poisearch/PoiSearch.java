// Stand-in for the AMap place search (com.amap.api.services.poisearch.PoiSearch). The AMap service
// can't be reached from here: the device's geocoder (PlatformGeocoder) is asked for the places around
// the bound's centre (the one search that the app makes), and answers on the main looper. The
// keyword and category of the query aren't known to it.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlatformGeocoder;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private String keyword;
        private String category;
        private String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean requireSubPois;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void requireSubPois(boolean requireSubPois) {
            this.requireSubPois = requireSubPois;
        }
    }

    public static class SearchBound {
        private LatLonPoint center;
        private int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        PlatformGeocoder.near(context, bound.center, query.pageSize, (addresses, rCode) -> {
            ArrayList<PoiItem> pois = new ArrayList<>();
            for (Address address : addresses) {
                pois.add(new PoiItem(address));
            }
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(pois), rCode);
            }
        });
    }
}
