/*
 * Lists input-tip search results with a name, an address and a distance from a current point, and
 * passes a tapped tip to an optional listener. The adapter keeps one current point, set through
 * setCurrentLatLonPoint, which redraws every row. The two-argument bind hands that point to the
 * holder before delegating, so getDistance can use it while the row is filled. Until a point is
 * set, the distance text stays empty.
 */
package com.sytevan.app.js.map;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.sytevan.app.R;
import com.sytevan.app.tools.utils.UnitFormatUtil;
import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;

import java.util.List;

public class SearchTipsAdapter extends BaseRecycleAdapter<Tip, SearchTipsAdapter.TipsViewHolder> {
    private LatLonPoint latLonPoint;
    private OnItemClickListener onItemClickListener;

    public void setCurrentLatLonPoint(double lat, double lon) {
        latLonPoint = new LatLonPoint(lat, lon);
        // Refreshing every row recomputes each shown distance against the new point.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TipsViewHolder holder, int position) {
        // The point is handed over before delegating to the superclass bind, so the holder already
        // has it when its data is shown.
        holder.setCurrentLatLonPoint(latLonPoint);
        super.onBindViewHolder(holder, position);
    }

    @Override
    @NonNull
    public TipsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TipsViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final TipsViewHolder holder, final int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The click listener is attached in the payload overload and looks up the tip at the
        // position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getDataList().get(position));
                }
            }
        });
    }

    public static class TipsViewHolder extends BaseViewHolder {

        private TextView tipsName;
        private TextView tipsAddress;
        private TextView tipsDistance;
        private LatLonPoint currentLatLonPoint;

        public TipsViewHolder(ViewGroup parent) {
            super(parent, R.layout.holder_item_tips_layout);
            tipsName = itemView.findViewById(R.id.tips_name_TextView);
            tipsDistance = itemView.findViewById(R.id.tips_distance_TextView);
            tipsAddress = itemView.findViewById(R.id.tips_address_TextView);
        }


        @Override
        public <T> void initUIData(T data) {
            Tip tip = (Tip) data;
            tipsName.setText(tip.getName());
            tipsAddress.setText(tip.getDistrict() + tip.getAddress());
            tipsDistance.setText(getDistance(tip));
        }

        private String getDistance(Tip tip) {
            if (currentLatLonPoint == null) {
                return "";
            }
            // The straight-line distance is truncated to whole metres; the tip's point is
            // converted to a LatLng in the same way as the current point.
            int distance = (int) AMapUtils.calculateLineDistance(UnitFormatUtil.latLonPoint2LatLng(currentLatLonPoint),
                    UnitFormatUtil.latLonPoint2LatLng(tip.getPoint()));
            // Example: 850 m gives "850米"; 2500 m gives 2500 / 1000.0 = 2.5, so "2.5千米" is passed
            // to trimDotEndZero.
            if (distance < 1000) {
                return distance + "米";
            } else {
                return UnitFormatUtil.trimDotEndZero(distance / 1000.0 + "千米");
            }
        }

        public void setCurrentLatLonPoint(LatLonPoint latLonPoint) {
            this.currentLatLonPoint = latLonPoint;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Tip tip);
    }
}
