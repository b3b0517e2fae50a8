/*
 * Gson model for a city: its id, code, name and a nested list of its counties as RegionEntity
 * items.
 */
package com.sytevan.app.bean.entity;

import com.google.gson.annotations.SerializedName;
import com.sytevan.lib.bean.BaseListBean;

/**
 * 城市，含下属区县
 */
public class CityDataEntity {

    @SerializedName("id")
    private int id;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    /**
     * Starts as an empty BaseListBean, so getCounties() returns an object rather than null when
     * the JSON has no "counties" key.
     */
    @SerializedName("counties")
    private BaseListBean<RegionEntity> counties = new BaseListBean<>();

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public BaseListBean<RegionEntity> getCounties() {
        return counties;
    }
}
