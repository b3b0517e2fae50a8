// Stand-in for the address of an AMap reverse lookup (com.amap.api.services.geocoder.RegeocodeAddress).
// Its texts are empty ("", as AMap gives them) unless the geocoder found a place; AMap's city and
// area codes have no counterpart there.
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.PlatformGeocoder;

public class RegeocodeAddress {

    private String formatAddress = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private StreetNumber streetNumber = new StreetNumber();

    RegeocodeAddress() {
    }

    RegeocodeAddress(Address address) {
        formatAddress = PlatformGeocoder.join(address.getAddressLine(0));
        country = PlatformGeocoder.join(address.getCountryName());
        province = PlatformGeocoder.join(address.getAdminArea());
        city = PlatformGeocoder.join(address.getLocality());
        district = PlatformGeocoder.join(address.getSubLocality());
        streetNumber = new StreetNumber(PlatformGeocoder.join(address.getThoroughfare()));
    }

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
