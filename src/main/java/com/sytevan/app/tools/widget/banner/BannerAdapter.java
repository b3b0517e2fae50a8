/*
 * Shows a list of HomeBannerBean items in a RecyclerView as image cards sized from the screen
 * width, and reports taps to an optional listener. Each holder inflates its own layout, binds its
 * views through ButterKnife, and fixes the card size once, in its constructor. Binding runs the
 * base adapter's logic first, then puts a click handler on the row. In initUIData the holder loads
 * the banner image from a URL derived by ThumbnailUtil.
 */
package com.sytevan.app.tools.widget.banner;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevan.app.R;
import com.sytevan.app.bean.HomeBannerBean;
import com.sytevan.app.tools.singleton.ThumbnailUtil;
import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;
import com.sytevan.lib.tools.util.ImageLoadUtil;
import com.sytevan.lib.tools.util.ScreenUtil;

public class BannerAdapter extends BaseRecycleAdapter<HomeBannerBean, BannerAdapter.BannerViewHolder> {

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BannerViewHolder(viewGroup);
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A new handler is set on every bind and replaces the one left on a recycled row. It
        // captures the position given at bind time and reads getDataList at that index when
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (null != onItemClickListener) {
                    onItemClickListener.onBannerClick(position, getDataList().get(position));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class BannerViewHolder extends BaseViewHolder {
        @BindView(R.id.item_banner_ImageView)
        ImageView itemBannerImageView;
        @BindView(R.id.banner_card_view)
        CardView cardView;

        public BannerViewHolder(ViewGroup parent) {
            super(parent, R.layout.view_holder_banner_layout);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            //按 375:140 的比例缩小 1.2 倍得到卡片高度，宽度按 335:140 的比例计算
            float imageMaxWidth = ScreenUtil.getScreenWidth() * 140 / 375 / 1.2F;
            // Worked example for a 750 px screen width: 750 * 140 / 375 = 280, and 280 / 1.2 =
            // 233.33, so the height is 233. The width is 233.33 / 140 * 335 = 558.33, so it is
            // 558. Both casts truncate.
            layoutParams.height = (int) imageMaxWidth;
            layoutParams.width = (int) (imageMaxWidth / 140 * 335);
            cardView.setLayoutParams(layoutParams);
        }

        @Override
        public <T> void initUIData(T data) {
            // The cast requires that data is a HomeBannerBean; any other type throws
            // ClassCastException here.
            HomeBannerBean bannerBean = (HomeBannerBean) data;
            ImageLoadUtil.loadImage(itemBannerImageView, ThumbnailUtil.getSaltThumbUrl(bannerBean.getBannerUrl()));
        }

    }

    public interface OnItemClickListener {
        /**
         * 当点击Banner图片后回调
         *
         * @param position 位置
         * @param data     数据
         */
        void onBannerClick(int position, HomeBannerBean data);
    }
}
