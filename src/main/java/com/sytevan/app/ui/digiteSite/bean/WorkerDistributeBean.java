/*
 * Pairs one DeviceDataVoBean with a list of WorkerLocationDetailBean read from
 * personnel_responses; it has no setters, so only Gson deserialization fills it.
 */
package com.sytevan.app.ui.digiteSite.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkerDistributeBean {
    @SerializedName("device_data_vo")
    private DeviceDataVoBean deviceDataVo;
    /**
     * The Java field name differs from the JSON key, so only the annotation ties this field to
     * personnel_responses.
     */
    @SerializedName("personnel_responses")
    private List<WorkerLocationDetailBean> workerLocationBeans;

    public DeviceDataVoBean getDeviceDataVo() {
        return deviceDataVo;
    }

    public List<WorkerLocationDetailBean> getWorkerLocationBeans() {
        return workerLocationBeans;
    }
}
