/*
 * Shows a list of ChooseCityData entries as rows that each display a city name. It uses the shared
 * base adapter and a view holder built from view_holder_city_pick_layout. A click listener set
 * before rows are bound receives the tapped entry and its position.
 */
package com.sytevan.app.js.popwindow;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevan.app.R;
import com.sytevan.app.js.data.ChooseCityData;
import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;

public class CityPickAdapter extends BaseRecycleAdapter<ChooseCityData, CityPickAdapter.CityPickViewHolder> {
    /**
     * Read only at bind time, so rows bound while it is null get no click handler until they are
     * bound again.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CityPickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CityPickViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(CityPickViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick((ChooseCityData) dataList.get(position), position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ChooseCityData data, int position);
    }

    /*********************************************
     *
     *ViewHolder
     *
     *********************************************/
    public static class CityPickViewHolder extends BaseViewHolder {
        private TextView cityNameTextView;

        public CityPickViewHolder(ViewGroup parent) {
            super(parent, R.layout.view_holder_city_pick_layout);
            cityNameTextView = itemView.findViewById(R.id.city_name_TextView);
        }

        @Override
        public <T> void initUIData(T data) {
            // The cast assumes the adapter only binds ChooseCityData; any other type throws
            // ClassCastException.
            ChooseCityData chooseCityData = (ChooseCityData) data;
            cityNameTextView.setText(chooseCityData.getName());
        }
    }
}
