// Stand-in for the street part of an AMap address (com.amap.api.services.geocoder.StreetNumber).
package com.amap.api.services.geocoder;

public class StreetNumber {

    private String street = "";

    StreetNumber() {
    }

    StreetNumber(String street) {
        this.street = street;
    }

    public String getStreet() {
        return street;
    }
}
