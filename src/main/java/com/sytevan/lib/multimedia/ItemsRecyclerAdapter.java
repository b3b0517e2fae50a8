/*
 * Shows each MultipleItemEntity as a button whose label is the entity's name. A button click
 * passes the view, an empty string and the bound entity to the listener given to the constructor.
 */
package com.sytevan.lib.multimedia;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;
import com.sytevan.lib.base.OnViewClickListener;

public class ItemsRecyclerAdapter extends BaseRecycleAdapter<MultipleItemEntity, ItemsRecyclerAdapter.ItemViewHolder> {

    private OnViewClickListener onViewClickListener;

    public ItemsRecyclerAdapter(OnViewClickListener onViewClickListener){
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Each bind replaces the click listener on a recycled holder, so it always matches the
        // current position.
        holder.itemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; clicks are then ignored.
                if(onViewClickListener != null){
                    // The position is wrapped onto the data list, e.g. with 3 real items, position
                    // 7 maps to index 1.
                    onViewClickListener.onClickAction(v, "", dataList.get(position % getRealCount()));
                }
            }
        });
    }

    public static class ItemViewHolder extends BaseViewHolder {

        private Button itemButton;

        public ItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.holder_item_button_layout);
            itemButton = (Button)itemView.findViewById(R.id.holder_item_Button);
        }

        @Override
        public <T> void initUIData(T data) {
            // Any data that is not a MultipleItemEntity throws ClassCastException here.
            MultipleItemEntity entity = (MultipleItemEntity)data;
            itemButton.setText(entity.getName());
        }
    }
}
