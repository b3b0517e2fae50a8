package com.sytevan.lib.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, with one selected position (-1 for none). Binding hands the
 * item and its position to the holder, then tells the holder whether it is the selected one.
 */
public abstract class BaseRecycleAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> dataList;
    protected int selectPosition = -1;

    public List<T> getDataList() {
        return dataList;
    }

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

    public int getRealCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * @return the item at the selected position, or null when none is selected
     */
    public T getSelectItemObject() {
        if (selectPosition < 0 || selectPosition >= getRealCount()) {
            return null;
        }
        return dataList.get(selectPosition);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.initUIData(dataList.get(position), position);
        holder.onSelectPosition(position == selectPosition);
    }

    @Override
    public int getItemCount() {
        return getRealCount();
    }
}
