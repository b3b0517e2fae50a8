package com.sytevan.app.tools.widget.view.citywheel;

/**
 * 滚动状态监听器
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始
     * @param wheel 滚动的控件
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束
     * @param wheel 滚动的控件
     */
    void onScrollingFinished(WheelView wheel);
}
