/*
 * Holds two int counts parsed by Gson from not_assigned_count and assigned_count, with plain void
 * setters.
 */
package com.sytevan.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 运输需求车辆数量
 */
public class  TransportDemandBean {

//     "not_assigned_count": 0,
//     "assigned_count": 0
    @SerializedName("not_assigned_count")
    private int notAssignedCount;
    /**
     * int fields: a fractional or out-of-int-range JSON value makes parsing fail.
     */
    @SerializedName("assigned_count")
    private int assignedCount;

    public int getNotAssignedCount() {
        return notAssignedCount;
    }

    public void setNotAssignedCount(int notAssignedCount) {
        this.notAssignedCount = notAssignedCount;
    }

    public int getAssignedCount() {
        return assignedCount;
    }

    public void setAssignedCount(int assignedCount) {
        this.assignedCount = assignedCount;
    }
}
