/*
 * Hooks a refresh layout to a CoordinatorLayout content view so that refresh and load-more
 * availability follow the AppBarLayout's collapse state instead of nested scrolling.
 * checkCoordinatorLayout does nothing for other content; for a CoordinatorLayout it hands every
 * AppBarLayout child an offset listener that reports to the given CoordinatorLayoutListener.
 */
package com.sytevan.lib.layout.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.sytevan.lib.layout.api.RefreshKernel;
import com.sytevan.lib.layout.api.RefreshLayout;
import com.sytevan.lib.layout.listener.CoordinatorLayoutListener;

/**
 * 设计相关工具类
 */
public class DesignUtil {

    //<editor-fold desc="CoordinatorLayout">

    /**
     * 检查  CoordinatorLayout
     */
    public static void checkCoordinatorLayout(View content, RefreshKernel kernel, CoordinatorLayoutListener listener) {
        // Any Throwable from the check or the wrapping is swallowed, so the caller never sees a
        // failure here.
        try {
            if (content instanceof CoordinatorLayout) {
                // Nested scrolling is switched off before the listeners are added, so the offset
                // callbacks below decide the state.
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                wrapperCoordinatorLayout((ViewGroup) content, kernel.getRefreshLayout(), listener);
            }
        } catch (Throwable e) {
        }

    }

    /**
     * 包装 CoordinatorLayout
     */
    private static void wrapperCoordinatorLayout(ViewGroup coordinatorLayout, RefreshLayout refreshLayout, CoordinatorLayoutListener listener) {
        // Each call adds fresh listeners, so calling twice on the same layout registers
        // duplicates.
        for (int i = coordinatorLayout.getChildCount() - 1; i >= 0; i--) {
            View child = coordinatorLayout.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // Offset 0 means fully expanded, which allows refresh. With a scroll range
                        // of 300, an offset of -300 gives 300 + -300 = 0, fully collapsed, which
                        // allows load more if it is enabled.
                        listener.onCoordinatorUpdate(i >= 0, refreshLayout.isEnableLoadMore() && (appBarLayout.getTotalScrollRange() + i <= 0));

                    }
                });
            }
        }
    }

    //</editor-fold>

}
