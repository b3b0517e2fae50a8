/*
 * Shows each MultipleItemEntity as a button in a list and forwards taps to the OnViewClickListener
 * given at construction, passing an empty action string and the tapped item. The view holder
 * inflates the button layout and, in initUIData, sets the button text from the entity name.
 */
package com.sytevan.app.mutipleselector;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sytevan.app.R;
import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.multimedia.MultipleItemEntity;

public class ItemsRecyclerAdapter extends BaseRecycleAdapter<MultipleItemEntity,
        ItemsRecyclerAdapter.ItemViewHolder> {

    private OnViewClickListener onViewClickListener;

    public ItemsRecyclerAdapter(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A new listener is set on every bind; the item comes from dataList at position modulo
        // getRealCount(), and a tap does nothing when no listener was given.
        holder.itemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onClickAction(v, "",
                            dataList.get(position % getRealCount()));
                }
            }
        });
    }

    public static class ItemViewHolder extends BaseViewHolder {

        //条目按钮
        private Button itemButton;

        public ItemViewHolder(ViewGroup parentView) {
            super(parentView, R.layout.holder_item_button_layout);
            itemButton = itemView.findViewById(R.id.holder_item_Button);
        }

        @Override
        public <T> void initUIData(T data) {
            // The data must be a MultipleItemEntity, or the cast throws ClassCastException.
            MultipleItemEntity itemEntity = (MultipleItemEntity) data;
            itemButton.setText(itemEntity.getName());
        }
    }
}
