/*
 * Lists vehicle types as selectable text items, built on the same item layout as the length list.
 * Each bind shows the type name and marks the row selected when its position equals the inherited
 * selectPosition. A click stores the position through setSelectPosition, then passes the view, the
 * key "type" and the whole TruckTypeLengthBean to the OnViewClickListener.
 */
package com.sytevan.app.ui.account.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevan.app.R;
import com.sytevan.app.bean.TruckTypeLengthBean;
import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;
import com.sytevan.lib.base.OnViewClickListener;

public class SelectTruckTypeAdapter extends BaseRecycleAdapter<TruckTypeLengthBean, SelectTruckTypeAdapter.SelectTruckTypeViewHolder> {

    private OnViewClickListener onViewClickListener;

    @Override
    @NonNull
    public SelectTruckTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectTruckTypeViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(SelectTruckTypeViewHolder holder, int position) {
        TruckTypeLengthBean typeLengthBean = dataList.get(position);
        holder.initUIData(typeLengthBean, position);
        holder.onSelectPosition(position == selectPosition);

        if (onViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored before the listener runs, so the listener already
                    // sees the new selection.
                    setSelectPosition(position);
                    // The whole bean goes to the listener, not just the name shown in the row.
                    onViewClickListener.onClickAction(v, "type", typeLengthBean);
                }
            });
        }
    }

    public void setItemClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public static class SelectTruckTypeViewHolder extends BaseViewHolder {

        private TextView textView;

        public SelectTruckTypeViewHolder(ViewGroup parent) {
            // Reuses the length item layout and its text view, so type rows and length rows look
            // alike.
            super(parent, R.layout.item_truck_length_layout);
            textView = itemView.findViewById(R.id.truck_length_TextView);
        }

        @Override
        public <T> void initUIData(T data) {

        }

        @Override
        public <T> void initUIData(T data, int position) {
            TruckTypeLengthBean typeLengthBean = (TruckTypeLengthBean) data;
            textView.setText(typeLengthBean.getVehicleTypeName());
        }

        @Override
        public void onSelectPosition(boolean submitSelection) {
            // Sets the same selected state on the text and the row, as the length adapter does.
            textView.setSelected(submitSelection);
            itemView.setSelected(submitSelection);
        }

    }

}
