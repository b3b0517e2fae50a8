package com.sytevan.app.tools.widget.view.citywheel;

/**
 * 轮滚变化监听器
 */
public interface OnWheelChangedListener {
    /**
     * 轮滚变化回调
     *
     * @param wheel    当前滚轮控件
     * @param oldValue 原本的索引值
     * @param newValue 滚轮将要显示的索引值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
