/*
 * Gson-mapped pair of an address id and its text, filled through chained setters that each return
 * the same instance.
 */
package com.sytevan.app.js.location;

import com.google.gson.annotations.SerializedName;

/**
 * 货主选中的地址：地址id与地址文本
 */
public class GoodsOwnerLocationSelectEntity {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public GoodsOwnerLocationSelectEntity setId(long id) {
        this.id = id;
        return this;
    }

    public GoodsOwnerLocationSelectEntity setName(String name) {
        this.name = name;
        return this;
    }
}
