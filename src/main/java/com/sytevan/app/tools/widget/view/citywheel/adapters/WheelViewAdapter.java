package com.sytevan.app.tools.widget.view.citywheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮数据适配器
 */
public interface WheelViewAdapter {

    /**
     * 获取滚轮子项的样式控件对象
     *
     * @param index        数据索引
     * @param convertView  样式控件
     * @param parent       父级控件
     * @return 样式控件
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取位于边界的空子项
     *
     * @param convertView  空样式控件
     * @param parent       父级控件
     * @return 空数据控件
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 适配器数据项总数
     *
     * @return count
     */
    int getItemsCount();

    /**
     * 注册数据更新观察者
     *
     * @param observer  观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 卸载数据更新观察者
     *
     * @param observer 观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
