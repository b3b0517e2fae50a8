/*
 * Shows role tags as coloured chips and marks the chip at the inherited selectPosition with a
 * check image. onBindViewHolder reads each tag from the inherited dataList, lets the holder draw
 * its text and background, then sets the check mark. A click first records the row through
 * setSelectPosition and then hands the tag and its position to the registered ItemClickListener.
 */
package com.sytevan.app.ui.account.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevan.app.R;
import com.sytevan.app.bean.account.RoleTagBean;
import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;

public class SelectTagAdapter extends BaseRecycleAdapter<RoleTagBean, SelectTagAdapter.SelectTagViewHolder> {

    private ItemClickListener itemClickListener;

    @Override
    @NonNull
    public SelectTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectTagViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(SelectTagViewHolder holder, int position) {
        RoleTagBean tagBean = dataList.get(position);
        holder.initUIData(tagBean, position);
        // The check image shows only on the row whose position equals selectPosition and is hidden
        // on every other row, so a recycled holder does not keep an old mark.
        holder.onSelectPosition(position == selectPosition);

        if (itemClickListener != null) {
            // A handler is attached only if a listener was set before this bind, and it captures
            // the tag and position of this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectPosition(position);
                    itemClickListener.onItemClickListener(tagBean, position);
                }
            });
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class SelectTagViewHolder extends BaseViewHolder {

        /**
         * Row backgrounds cycle through these three in order of position.
         */
        private final static int[] bgResArray = {
                R.drawable.ic_role_bg_blue,
                R.drawable.ic_role_bg_sky_blue,
                R.drawable.ic_role_bg_purple
        };

        @BindView(R.id.holder_role_tag_TextView)
        TextView textView;
        @BindView(R.id.holder_role_tag_correct_ImageView)
        ImageView correctImageView;

        public SelectTagViewHolder(ViewGroup parent) {
            super(parent, R.layout.holder_select_role_tag_layout);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public <T> void initUIData(T data) {

        }

        @Override
        public <T> void initUIData(T data, int position) {
            RoleTagBean tagBean = (RoleTagBean) data;
            textView.setText(tagBean.getTagName());
            // A tag with id 9 gets the light purple background whatever its row, and skips the
            // cycle below.
            if (tagBean.getId() == 9) {
                textView.setBackgroundResource(R.drawable.ic_role_bg_light_purple);
            } else {
                // Position modulo three picks the colour: row 4 gives 4 % 3 = 1, the sky blue
                // background, while rows 0, 3 and 6 get blue.
                textView.setBackgroundResource(bgResArray[position % bgResArray.length]);
            }
        }

        @Override
        public void onSelectPosition(boolean selected) {
            // GONE rather than INVISIBLE, so unselected chips take no room for the check image.
            correctImageView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Receives the clicked tag and its adapter position after the selection has been stored.
     */
    public interface ItemClickListener {
        void onItemClickListener(RoleTagBean data, int position);
    }

}
