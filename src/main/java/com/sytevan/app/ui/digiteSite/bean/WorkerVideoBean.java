/*
 * Gson model of one page of results: data_list holds this page's VideoDetailBean entries and total
 * the overall count. data_list is null when the key is absent.
 */
package com.sytevan.app.ui.digiteSite.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 安全帽视频分页数据：本页视频与总数
 */
public class WorkerVideoBean {
    @SerializedName("data_list")
    private List<VideoDetailBean> dataList;
    @SerializedName("total")
    private int total;

    public List<VideoDetailBean> getDataList() {
        return dataList;
    }

    public int getTotal() {
        return total;
    }
}
