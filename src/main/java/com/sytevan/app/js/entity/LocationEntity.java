/*
 * Location result sent back to the page, in two forms. Gson writes it as JSON using the annotated
 * names, and as a Parcelable it can pass through an Intent. Setters on both classes return this,
 * so a result can be built in one chained expression. LocationEntity writes its three own fields
 * and then nests AddressEntity with writeParcelable. AddressEntity writes its seven strings in a
 * fixed order that its Parcel constructor reads back in the same order.
 */
package com.sytevan.app.js.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 定位结果，回传给H5：{type, latitude, longitude, address{...}}
 */
public class LocationEntity implements Parcelable {

    /**
     * 坐标类型，如 "amap"
     */
    @SerializedName("type")
    private String type;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("address")
    private AddressEntity addressEntity;

    public LocationEntity() {
    }

    /**
     * Returns this so calls can be chained, for example new
     * LocationEntity().setType(t).setLatitude(lat).setLongitude(lng).
     */
    public LocationEntity setType(String type) {
        this.type = type;
        return this;
    }

    public LocationEntity setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public LocationEntity setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public LocationEntity setAddressEntity(AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
        return this;
    }

    /**
     * 0 because neither class carries file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // writeParcelable records the class name before the data and writes a null marker when
        // there is no address, so an unset address comes back as null.
        dest.writeParcelable(this.addressEntity, flags);
    }

    protected LocationEntity(Parcel in) {
        this.type = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        // The class loader of AddressEntity is passed so the nested type named in the parcel can
        // be resolved.
        this.addressEntity = in.readParcelable(AddressEntity.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a parcel. It delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<LocationEntity> CREATOR = new Creator<LocationEntity>() {
        @Override
        public LocationEntity createFromParcel(Parcel source) {
            return new LocationEntity(source);
        }

        @Override
        public LocationEntity[] newArray(int size) {
            return new LocationEntity[size];
        }
    };

    /**
     * 地址信息
     */
    public static class AddressEntity implements Parcelable {
        @SerializedName("country")
        private String country;
        @SerializedName("province")
        private String province;
        @SerializedName("city")
        private String city;
        @SerializedName("district")
        private String district;
        @SerializedName("street")
        private String street;
        @SerializedName("formattedAddress")
        private String formattedAddress;
        /**
         * 区域编码
         */
        @SerializedName("addressCode")
        private String addressCode;

        public AddressEntity() {
        }

        public AddressEntity setCountry(String country) {
            this.country = country;
            return this;
        }

        public AddressEntity setProvince(String province) {
            this.province = province;
            return this;
        }

        public AddressEntity setCity(String city) {
            this.city = city;
            return this;
        }

        public AddressEntity setDistrict(String district) {
            this.district = district;
            return this;
        }

        public AddressEntity setStreet(String street) {
            this.street = street;
            return this;
        }

        public AddressEntity setFormattedAddress(String formattedAddress) {
            this.formattedAddress = formattedAddress;
            return this;
        }

        public AddressEntity setAddressCode(String addressCode) {
            this.addressCode = addressCode;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order country, province, city, district, street, formattedAddress, addressCode
            // must match the reads in AddressEntity(Parcel) one for one. A change on one side only
            // would shift every later field.
            dest.writeString(this.country);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeString(this.district);
            dest.writeString(this.street);
            dest.writeString(this.formattedAddress);
            dest.writeString(this.addressCode);
        }

        protected AddressEntity(Parcel in) {
            this.country = in.readString();
            this.province = in.readString();
            this.city = in.readString();
            this.district = in.readString();
            this.street = in.readString();
            this.formattedAddress = in.readString();
            this.addressCode = in.readString();
        }

        /**
         * CREATOR for the nested address, used by readParcelable in LocationEntity(Parcel).
         */
        public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
            @Override
            public AddressEntity createFromParcel(Parcel source) {
                return new AddressEntity(source);
            }

            @Override
            public AddressEntity[] newArray(int size) {
                return new AddressEntity[size];
            }
        };
    }
}
