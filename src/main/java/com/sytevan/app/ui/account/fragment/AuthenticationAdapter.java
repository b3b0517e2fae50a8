/*
 * Lays out authentication entries two per row, each as an image with a caption. onBindViewHolder
 * maps a row to the entries at indices 2·row and 2·row + 1 of the inherited dataList, and
 * getItemCount rounds the entry count up to whole rows. The holder fills the left half always and
 * the right half only when a second entry exists. Each image shows a thumbnail and, when tapped,
 * opens MultipleMediaScanActivity on the large version of that one image.
 */
package com.sytevan.app.ui.account.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevan.app.R;
import com.sytevan.app.bean.entity.CommonAuthenticationEntity;
import com.sytevan.app.tools.singleton.ThumbnailUtil;
import com.sytevan.app.ui.multiplescan.MultipleMediaScanActivity;
import com.sytevan.lib.base.BaseRecycleAdapter;
import com.sytevan.lib.base.BaseViewHolder;
import com.sytevan.lib.tools.util.ImageLoadUtil;

import java.util.ArrayList;

public class AuthenticationAdapter
        extends BaseRecycleAdapter<CommonAuthenticationEntity,
        AuthenticationAdapter.AuthenticationViewHolder> {

    @Override
    public @NonNull
    AuthenticationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AuthenticationViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(AuthenticationViewHolder holder, int position) {
        // Row 2 starts at entry 4 and also holds entry 5 when it exists.
        int stepIndex = position * 2;
        CommonAuthenticationEntity leftEntity = dataList.get(stepIndex);
        // With an odd count the last row has no right partner: for 5 entries, row 2 gets entry 4
        // and null, since 5 is not below 5.
        CommonAuthenticationEntity rightEntity = (stepIndex + 1) < getRealCount() ? dataList.get(stepIndex + 1) : null;
        holder.initData(leftEntity, rightEntity);
    }

    /**
     * Rounds up: 5 entries give (5 + 1) / 2 = 3 rows, 4 give 2, and 0 give no rows, so
     * onBindViewHolder is never asked for an empty row.
     */
    @Override
    public int getItemCount() {
        // two entries per row
        return (getRealCount() + 1) / 2;
    }

    public static class AuthenticationViewHolder extends BaseViewHolder {

        private ImageView leftImageView;
        private TextView leftTextView;

        private ImageView rightImageView;
        private TextView rightTextView;

        public AuthenticationViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_common_authentication_layout);
            leftImageView = itemView.findViewById(R.id.item_authentication_left_imageView);
            rightImageView = itemView.findViewById(R.id.item_authentication_right_imageView);
            leftTextView = itemView.findViewById(R.id.item_authentication_left_textView);
            rightTextView = itemView.findViewById(R.id.item_authentication_right_textView);
        }

        @Override
        public <T> void initUIData(T data) {

        }

        /**
         * The left entry is never null here, because every row the adapter reports starts at an
         * index below the entry count.
         */
        public void initData(CommonAuthenticationEntity left, CommonAuthenticationEntity right) {
            initCommonLayout(leftImageView, leftTextView, left);

            // The right views are hidden or shown on every bind, so a recycled row that once held
            // two entries does not show a stale right half.
            if (right != null) {
                initCommonLayout(rightImageView, rightTextView, right);
                rightImageView.setVisibility(View.VISIBLE);
                rightTextView.setVisibility(View.VISIBLE);
            } else {
                rightImageView.setVisibility(View.GONE);
                rightTextView.setVisibility(View.GONE);
            }
        }

        private void initCommonLayout(ImageView imageView, TextView textView,
                                      CommonAuthenticationEntity entity) {
            textView.setText(entity.getTextInfo());
            // The thumbnail URL comes from the entity's image URL through ThumbnailUtil, while the
            // tap below opens the large URL.
            String thumbUrl = ThumbnailUtil.getSaltThumbUrl(entity.getImageUrl());

            // ic_default_icon is the fallback image passed to the loader.
            ImageLoadUtil.loadImageByUrl(imageView, thumbUrl, R.drawable.ic_default_icon);
            // The listener is replaced on every bind, so it always refers to the entity bound
            // last.
            imageView.setOnClickListener(v -> {
                // An entity without an image URL still shows its caption, but tapping it does
                // nothing.
                if (!TextUtils.isEmpty(entity.getImageUrl())) {

                    ArrayList<String> list = new ArrayList<>();

                    list.add(ThumbnailUtil.getSaltLargeUrl(entity.getImageUrl()));

                    // The viewer gets a list holding only this image and starts at index 0.
                    MultipleMediaScanActivity.startMultipleMediaScan(v.getContext(), 0, list);
                }
            });
        }
    }

}
