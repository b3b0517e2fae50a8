package com.sytevan.lib.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * AbsListView adapter over a list that reuses BaseViewHolder: the holder is kept in the view's
 * tag and bound with onBindHolder.
 */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends BaseAdapter {

    protected List<T> dataList;

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHolder(VH holder, int position);

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list (a copy, so a caller's read-only list is never changed).
     */
    public void addDataList(List<T> list) {
        if (list == null) {
            return;
        }
        List<T> all = dataList == null ? new ArrayList<T>() : new ArrayList<>(dataList);
        all.addAll(list);
        dataList = all;
        notifyDataSetChanged();
    }

    public void deleteItem(T item) {
        if (dataList == null) {
            return;
        }
        List<T> all = new ArrayList<>(dataList);
        all.remove(item);
        dataList = all;
        notifyDataSetChanged();
    }

    public int getRealCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getCount() {
        return getRealCount();
    }

    /**
     * @return null for a position past the data (e.g. an extra cell of a subclass)
     */
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < getRealCount() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindHolder(holder, position);
        return holder.itemView;
    }
}
