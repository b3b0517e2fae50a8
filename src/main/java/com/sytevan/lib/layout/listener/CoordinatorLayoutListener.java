package com.sytevan.lib.layout.listener;

/**
 * Told by DesignUtil whether a CoordinatorLayout content currently allows pulling down (app bar
 * fully expanded) and pulling up (app bar fully collapsed).
 */
public interface CoordinatorLayoutListener {

    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
