/*
 * Gson model for a province: its id, code, name and a nested list of its cities as CityDataEntity
 * items.
 */
package com.sytevan.app.bean.entity;

import com.google.gson.annotations.SerializedName;
import com.sytevan.lib.bean.BaseListBean;

/**
 * 省份，含下属城市
 */
public class ProvinceDataEntity {

    @SerializedName("id")
    private int id;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    /**
     * Starts as an empty BaseListBean, so getCities() returns an object rather than null when the
     * JSON has no "cities" key.
     */
    @SerializedName("cities")
    private BaseListBean<CityDataEntity> cities = new BaseListBean<>();

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public BaseListBean<CityDataEntity> getCities() {
        return cities;
    }
}
