/*
 * Gson model for one province or city option that holds only an id and a name.
 */
package com.sytevan.app.js.data;

import com.google.gson.annotations.SerializedName;

/**
 * 省份/城市选项
 */
public class ChooseCityData {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
