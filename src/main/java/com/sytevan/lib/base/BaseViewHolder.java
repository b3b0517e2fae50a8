/*
 * Base RecyclerView holder that inflates or wraps a row view. Subclasses bind rows through
 * initUIData; the typed overload falls back to the plain bind, and onSelectPosition does nothing
 * by default.
 */
package com.sytevan.lib.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent,int resId) {
        // Inflated against the parent without attaching it, so the row receives the parent's
        // layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(resId,parent,false));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract<T> void initUIData(T data);

    /**
     *
     * @param type 此参数为自定义参数，用于在特殊情况下使用
     */
    public <T> void initUIData(T data, int type) {
        initUIData(data);
    }

    public void onSelectPosition(boolean b) {
    }
}
