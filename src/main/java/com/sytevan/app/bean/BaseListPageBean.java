/*
 * Gson model for one page of a paged list: the items of type T and a flag telling whether this
 * page is the last one.
 */
package com.sytevan.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页列表数据
 */
public class BaseListPageBean<T> {

    @SerializedName("list")
    private List<T> list;

    @SerializedName("isLastPage")
    private boolean isLastPage;

    public List<T> getList() {
        return list;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }
}
