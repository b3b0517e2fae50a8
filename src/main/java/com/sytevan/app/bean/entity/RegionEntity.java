/*
 * Gson model for a county or district, the lowest level under a city. It holds only id, code and
 * name.
 */
package com.sytevan.app.bean.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 区县
 */
public class RegionEntity {

    @SerializedName("id")
    private int id;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
