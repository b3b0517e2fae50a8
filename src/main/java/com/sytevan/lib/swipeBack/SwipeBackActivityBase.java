/*
 * Contract letting an activity expose its swipe-back layout, toggle swipe-back, and scroll to
 * finish.
 */
package com.sytevan.lib.swipeBack;

public interface SwipeBackActivityBase {

	public abstract SwipeBackLayout getSwipeBackLayout();

	public abstract void setSwipeBackEnable(boolean enable);

	public abstract void scrollToFinishActivity();

}
