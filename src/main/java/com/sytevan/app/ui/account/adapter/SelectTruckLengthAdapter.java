/*
 * Lists vehicle lengths as selectable text items. Each bind shows the length formatted by
 * UnitFormatUtil and marks the row selected when its position equals the inherited selectPosition.
 * A click stores the position through setSelectPosition, then passes the clicked view, the key
 * "length" and the item to the OnViewClickListener. The type adapter sends "type" through the same
 * interface, so one listener can tell the two lists apart.
 */
package com.sytevan.app.ui.account.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevan.app.R;
import com.sytevan.app.bean.TruckTypeLengthBean;
import com.sytevan.app.tools.utils.UnitFormatUtil;
import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;
import com.sytevan.lib.base.OnViewClickListener;

public class SelectTruckLengthAdapter extends BaseRecycleAdapter<TruckTypeLengthBean.VehicleLengthListBean, SelectTruckLengthAdapter.SelectTruckLengthViewHolder> {

    private OnViewClickListener onViewClickListener;

    @Override
    @NonNull
    public SelectTruckLengthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectTruckLengthViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(SelectTruckLengthViewHolder holder, int position) {
        TruckTypeLengthBean.VehicleLengthListBean lengthItem = dataList.get(position);
        holder.initUIData(lengthItem, position);
        // Every bind sets the selection state explicitly, true or false, so recycled rows never
        // carry an old selection.
        holder.onSelectPosition(position == selectPosition);

        if (onViewClickListener != null) {
            // Without a listener at bind time no click handler is attached and taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectPosition(position);
                    // The position is not passed on; the listener gets the length item itself.
                    onViewClickListener.onClickAction(v, "length", lengthItem);
                }
            });
        }
    }

    public void setItemClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public static class SelectTruckLengthViewHolder extends BaseViewHolder {

        private TextView textView;

        public SelectTruckLengthViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_truck_length_layout);
            textView = itemView.findViewById(R.id.truck_length_TextView);
        }

        @Override
        public <T> void initUIData(T data) {

        }

        @Override
        public <T> void initUIData(T data, int position) {
            TruckTypeLengthBean.VehicleLengthListBean lengthListBean = (TruckTypeLengthBean.VehicleLengthListBean) data;
            // The raw vehicle length goes through millimeterToMeterReturnString, and its string
            // result is the only text shown.
            String meterString = UnitFormatUtil.millimeterToMeterReturnString(lengthListBean.getVehicleLength());
            textView.setText(meterString);
        }

        @Override
        public void onSelectPosition(boolean submitSelection) {
            // Selection is set on both the text and the whole row, so either one can restyle from
            // that state.
            textView.setSelected(submitSelection);
            itemView.setSelected(submitSelection);
        }

    }

}
