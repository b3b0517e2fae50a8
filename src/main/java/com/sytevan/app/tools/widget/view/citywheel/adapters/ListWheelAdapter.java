/*
 * Supplies wheel rows from a list, one text row per element. getItemText turns an element into its
 * display text, getView inflates a fresh row layout on each call and getTextView finds the text
 * field inside it. Both ignore their index and resource id, so every row uses the same layout. A
 * null list behaves as an empty one.
 */
package com.sytevan.app.tools.widget.view.citywheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevan.app.R;
import com.sytevan.app.bean.entity.CityDataEntity;
import com.sytevan.app.bean.entity.ProvinceDataEntity;
import com.sytevan.app.bean.entity.RegionEntity;

import java.util.List;

/**
 * 列表适配器
 *
 * @param <T> 数据类型
 */
public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {
    /**
     * 绑定的数据
     */
    private List<T> itemList;

    /**
     * @param context  上下文
     * @param itemList 数据源
     */
    public ListWheelAdapter(Context context, List<T> itemList) {
        super(context);
        this.itemList = itemList;
    }

    @Override
    public CharSequence getItemText(int index) {
        // A null list gives an empty string for any index, which matches getItemsCount returning
        // 0.
        if (itemList == null)
            return "";
        if (index >= 0 && index < itemList.size()) {
            T item = itemList.get(index);
            String result = "";
            // Strings are shown as they are and the three region entity types by getName; any
            // other type, or a null element, yields an empty string.
            if (item instanceof String) {
                result = (String) item;
            } else if (item instanceof CityDataEntity) {
                result = ((CityDataEntity) item).getName();
            } else if (item instanceof ProvinceDataEntity) {
                result = ((ProvinceDataEntity) item).getName();
            } else if (item instanceof RegionEntity) {
                result = ((RegionEntity) item).getName();
            }
            return result;
        }
        // An index outside the list returns null, unlike the empty string above.
        return null;
    }

    @Override
    protected View getView(int index, ViewGroup parent) {
        switch (index) {
            default:
                // attachToRoot is false: the parent only supplies layout params and the row is not
                // added to it.
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_holder_text_view_only, parent, false);
        }
    }

    @Override
    protected TextView getTextView(View view, int resID) {
        switch (resID) {
            default:
                return (TextView) view.findViewById(R.id.item_holder_text_TextView);
        }
    }

    @Override
    public int getItemsCount() {
        if (itemList == null)
            return 0;
        return itemList.size();
    }
}
