/*
 * Base for wheel adapters whose rows are text. getItem reuses the given view or builds one through
 * getView, then finds its TextView through getTextView and fills it from the subclass's
 * getItemText. Observers are kept in a list that is created on first registration.
 */
package com.sytevan.app.tools.widget.view.citywheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮适配器基类: 子项由 getView 创建, 文字由 getItemText 提供
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;

    /**
     * Stays null until the first registration, which is why unregisterDataSetObserver checks for
     * null before removing.
     */
    private List<DataSetObserver> dataSetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 子项显示的文字
     *
     * @param index 数据索引
     * @return 文字
     */
    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside the data gives null before getItemText is reached; with 5 items, both
        // -1 and 5 return null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(index, parent);
        }
        // Id 0 means the row view itself must be the TextView; if getView returns a layout
        // instead, the lookup gives null and no text is set.
        TextView textView = getTextView(convertView, 0);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is written as an empty string, so a reused row never keeps the previous
            // row's words.
            textView.setText(text == null ? "" : text);
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * 创建子项控件, 默认为居中的 TextView
     */
    protected View getView(int index, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setLines(1);
        // These padding values are raw pixels, not dp.
        textView.setPadding(0, 12, 0, 12);
        return textView;
    }

    /**
     * 子项控件中显示文字的 TextView
     *
     * @param view      子项控件
     * @param textResId TextView 的 id, 0 表示子项控件本身
     */
    protected TextView getTextView(View view, int textResId) {
        if (textResId != 0) {
            return (TextView) view.findViewById(textResId);
        }
        return view instanceof TextView ? (TextView) view : null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (dataSetObservers == null) {
            dataSetObservers = new ArrayList<>();
        }
        dataSetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (dataSetObservers != null) {
            dataSetObservers.remove(observer);
        }
    }
}
