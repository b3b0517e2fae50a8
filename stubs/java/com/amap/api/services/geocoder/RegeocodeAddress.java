// Stand-in for the address of an AMap reverse lookup (com.amap.api.services.geocoder.RegeocodeAddress).
// Empty unless the service filled it in.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private String formatAddress;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;
    private StreetNumber streetNumber = new StreetNumber();

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
