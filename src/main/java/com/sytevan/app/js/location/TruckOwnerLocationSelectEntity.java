/*
 * Gson-mapped region choice made of three id and name pairs: province, city and area. The explicit
 * serialized names fix each JSON key to its field name. Unset or absent values stay at 0 for ids
 * and null for names. Setters return this, so calls chain, as in new
 * TruckOwnerLocationSelectEntity().setProvinceId(1).setProvince("x").
 */
package com.sytevan.app.js.location;

import com.google.gson.annotations.SerializedName;

public class TruckOwnerLocationSelectEntity {
    @SerializedName("provinceId")
    private int provinceId;
    @SerializedName("province")
    private String province;
    @SerializedName("cityId")
    private int cityId;
    @SerializedName("city")
    private String city;
    @SerializedName("areaId")
    private int areaId;
    @SerializedName("area")
    private String area;

    public int getProvinceId() {
        return provinceId;
    }

    /**
     * Returning this lets the setters chain.
     */
    public TruckOwnerLocationSelectEntity setProvinceId(int provinceId) {
        this.provinceId = provinceId;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public TruckOwnerLocationSelectEntity setProvince(String province) {
        this.province = province;
        return this;
    }

    public int getCityId() {
        return cityId;
    }

    public TruckOwnerLocationSelectEntity setCityId(int cityId) {
        this.cityId = cityId;
        return this;
    }

    public String getCity() {
        return city;
    }

    public TruckOwnerLocationSelectEntity setCity(String city) {
        this.city = city;
        return this;
    }

    public int getAreaId() {
        return areaId;
    }

    public TruckOwnerLocationSelectEntity setAreaId(int areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getArea() {
        return area;
    }

    public TruckOwnerLocationSelectEntity setArea(String area) {
        this.area = area;
        return this;
    }
}
