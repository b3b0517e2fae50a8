/*
 * Shows a swipeable introduction of three fixed pages and then sends the user to the home screen.
 * onCreate builds the page list, hands it to GuidePageAdapter and attaches that adapter to the
 * ViewPager. The page-change listener swaps the page indicator for the enter button when the last
 * page is selected, and swaps them back on any other page. Tapping the button opens the home
 * activity and stores ShowGuide as false in the preferences singleton. onPause always finishes the
 * activity, so the guide is closed as soon as it leaves the foreground.
 */
package com.sytevan.app.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevan.app.R;
import com.sytevan.app.tools.widget.view.IndicatorView;
import com.sytevan.lib.base.BasePagerAdapter;
import com.sytevan.lib.base.BaseRootActivity;
import com.sytevan.lib.base.StatusBarUtil;
import com.sytevan.lib.tools.interfaceimpl.OnPageChangeListenerImpl;
import com.sytevan.lib.tools.singleton.SPSingleton;
import com.sytevan.lib.tools.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class FirstGuideActivity extends BaseRootActivity implements View.OnClickListener {

    @BindView(R.id.first_guide_ViewPager)
    ViewPager viewPager;

    @BindView(R.id.first_guide_IndicatorView)
    IndicatorView indicatorView;

    @BindView(R.id.first_guide_enter_Button)
    Button enterButton;

    /**
     * On the last page (count - 1, which is position 2 with three entries), this hides the
     * indicator and fades the button in. On any other page it reverses that. The visibility checks
     * make the animation run only when the state actually changes: moving from page 0 to page 1
     * leaves the button GONE and plays nothing. It reads guidePageAdapter, which is assigned in
     * onCreate.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new OnPageChangeListenerImpl() {
        @Override
        public void onPageSelected(int position) {
            if (position == (guidePageAdapter.getCount() - 1)) {
                if (enterButton.getVisibility() == View.GONE) {
                    indicatorView.setVisibility(View.GONE);
                    enterButton.setVisibility(View.VISIBLE);
                    enterButton.startAnimation(AnimationUtils.loadAnimation(FirstGuideActivity.this, R.anim.anim_alpha_in));
                }
            } else {
                if (enterButton.getVisibility() == View.VISIBLE) {
                    indicatorView.setVisibility(View.VISIBLE);
                    enterButton.setVisibility(View.GONE);
                    enterButton.startAnimation(AnimationUtils.loadAnimation(FirstGuideActivity.this, R.anim.anim_alpha_out));
                }
            }
        }
    };

    private GuidePageAdapter guidePageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_first_guide_layout);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        // Binding has to come after setContentView so the bound views exist. It also has to come
        // before the listener and adapter calls below, which use those fields.
        ButterKnife.bind(this);

        viewPager.addOnPageChangeListener(onPageChangeListener);
        enterButton.setOnClickListener(this);

        guidePageAdapter = new GuidePageAdapter();
        // The data list is set before setAdapter, so the pager's first count and page already
        // reflect all three entries.
        guidePageAdapter.setDataList(initGuideList());

        viewPager.setAdapter(guidePageAdapter);
        // The indicator is bound only after the pager has its adapter.
        indicatorView.bindWithViewPager(viewPager);
    }

    /**
     * Page order here is display order. The adapter's count follows this list, so adding an entry
     * moves the enter button onto the new last page.
     */
    private List<GuideItemEntity> initGuideList() {
        List<GuideItemEntity> guideItemEntities = new ArrayList<>();
        guideItemEntities.add(new GuideItemEntity(R.drawable.ic_guide_1, "欢迎来到云途助手", "智能科技大平台"));
        guideItemEntities.add(new GuideItemEntity(R.drawable.ic_guide_2, "智慧供应链金融", "快速融资放款"));
        guideItemEntities.add(new GuideItemEntity(R.drawable.ic_guide_3, "万余车辆在线抢单", "货源一键发布"));
        return guideItemEntities;
    }

    private void gotoMainActivity() {
        // The custom transition is applied right after starting the home screen, which makes it
        // the fade-in for that switch. The preference write follows.
        HomeMainActivity.goBackHomeMainActivityAndReset(this);
        overridePendingTransition(R.anim.alpha_in, 0);
        SPSingleton.get().putBoolean("ShowGuide", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on every pause takes this activity off the back stack once it is left,
        // including after gotoMainActivity.
        finish();
    }

    @Override
    public void onClick(View v) {
        // The button is the only view that registers this listener. The identity check keeps other
        // views from triggering navigation.
        if (v == enterButton) {
            gotoMainActivity();
        }
    }

    /**
     * Each page view is inflated from a shared picture layout and filled from dataList at the
     * given position. It is added to the container and returned as that page's key object.
     */
    private static class GuidePageAdapter extends BasePagerAdapter<GuideItemEntity> {
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.comm_view_holder_picture_layout, container, false);

            ImageView pictureImageView = view.findViewById(R.id.picture_ImageView);
            TextView titleTextView = view.findViewById(R.id.welcome_title_TextView);
            TextView subTitleTextView = view.findViewById(R.id.welcome_sub_title_TextView);

            GuideItemEntity guideItemEntity = dataList.get(position);
            ImageLoadUtil.loadImage(pictureImageView, guideItemEntity.getImageResId());
            titleTextView.setText(guideItemEntity.getTitle());
            subTitleTextView.setText(guideItemEntity.getSubTitle());

            container.addView(view);
            return view;
        }
    }

    /**
     * Holds the drawable id and the two texts for one guide page. Its setters return this so calls
     * can be chained.
     */
    private static class GuideItemEntity {
        private int imageResId;
        private String title, subTitle;

        public GuideItemEntity() {
        }

        public GuideItemEntity(int imageResId, String title, String subTitle) {
            this.imageResId = imageResId;
            this.title = title;
            this.subTitle = subTitle;
        }

        public int getImageResId() {
            return imageResId;
        }

        public GuideItemEntity setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public GuideItemEntity setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public GuideItemEntity setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }
    }
}
