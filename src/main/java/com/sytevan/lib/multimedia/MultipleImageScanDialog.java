package com.sytevan.lib.multimedia;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevan.lib.tools.interfaceimpl.OnPageChangeListenerImpl;
import com.sytevan.lib.tools.util.ImageLoadUtil;
import com.sytevan.lib.tools.widget.view.PinchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of one or more images (paths or URLs), one zoomable page each, with a
 * "position/count" title unless hidden.
 */
public class MultipleImageScanDialog extends Dialog {

    private final Builder<?> builder;

    private MultipleImageScanDialog(Builder<?> builder) {
        super(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_multiple_image_scan_layout);
        final TextView titleTextView = findViewById(R.id.multiple_image_scan_title_TextView);
        ViewPager viewPager = findViewById(R.id.multiple_image_scan_ViewPager);
        final int count = builder.dataList.size();
        titleTextView.setVisibility(builder.isHideTitle ? View.GONE : View.VISIBLE);
        titleTextView.setText(count > 0 ? String.format("1/%d", count) : "");
        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                titleTextView.setText(String.format("%d/%d", position + 1, count));
            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PinchImageView imageView = new PinchImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (builder.isClickDismiss) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoadUtil.loadImage(imageView, builder.dataList.get(position));
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * @param <T> type of the images: path or URL strings, Files, Uris or resource ids
     */
    public static class Builder<T> {
        private final Context context;
        private boolean isHideTitle;
        private boolean isClickDismiss;
        private List<T> dataList = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> setHideTitle(boolean hideTitle) {
            isHideTitle = hideTitle;
            return this;
        }

        /**
         * Whether tapping an image closes the viewer.
         */
        public Builder<T> setCLickDismiss(boolean clickDismiss) {
            isClickDismiss = clickDismiss;
            return this;
        }

        public Builder<T> setDataList(List<T> dataList) {
            this.dataList = dataList != null ? dataList : new ArrayList<T>();
            return this;
        }

        public MultipleImageScanDialog builder() {
            return new MultipleImageScanDialog(this);
        }
    }
}
