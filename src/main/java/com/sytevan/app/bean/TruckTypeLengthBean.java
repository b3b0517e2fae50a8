/*
 * Holds one vehicle type parsed by Gson together with its nested list of VehicleLengthListBean
 * entries, and carries both through Parcel. The outer writeToParcel writes id, the flag as a byte,
 * the two strings and then the list, whose elements Parcel writes through their own writeToParcel;
 * the Parcel constructors read the same values back in the same order through each CREATOR. Any
 * change to the fields must be made in both the write and read methods of the class concerned.
 */
package com.sytevan.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆长度、车辆类型 实体类
 */
public class TruckTypeLengthBean implements Parcelable {
//     "id": 1,
//     "active_flag": true,
//     "vehicle_code": "PJ001",
//     "vehicle_type_name": "平板车",
//     "vehicle_length_list": [
//     {
//         "id": 1,
//         "active_flag": true,
//         "vehicle_type_id": 1,
//         "vehicle_length": 9
//     }
//   ]

    /**
     * id : 1
     * active_flag : true
     * vehicle_code : PJ001
     * vehicle_type_name : 平板车
     * vehicle_length_list : [{"id":1,"active_flag":true,"vehicle_type_id":1,"vehicle_length":9}]
     */

    @SerializedName("id")
    private int id;
    @SerializedName("active_flag")
    private boolean activeFlag;
    @SerializedName("vehicle_code")
    private String vehicleCode;
    @SerializedName("vehicle_type_name")
    private String vehicleTypeName;
    /**
     * Gson fills this from the JSON array as a List of the nested type; a missing key leaves it
     * null.
     */
    @SerializedName("vehicle_length_list")
    private List<VehicleLengthListBean> vehicleLengthList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public List<VehicleLengthListBean> getVehicleLengthList() {
        return vehicleLengthList;
    }

    public void setVehicleLengthList(List<VehicleLengthListBean> vehicleLengthList) {
        this.vehicleLengthList = vehicleLengthList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // The flag is stored as a byte, 1 for true and 0 for false; the reader maps any nonzero
        // byte back to true.
        dest.writeByte(this.activeFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.vehicleCode);
        dest.writeString(this.vehicleTypeName);
        // writeList stores the element count and then each element; a null list is written as a
        // count of -1.
        dest.writeList(this.vehicleLengthList);
    }

    public TruckTypeLengthBean() {
    }

    protected TruckTypeLengthBean(Parcel in) {
        this.id = in.readInt();
        this.activeFlag = in.readByte() != 0;
        this.vehicleCode = in.readString();
        this.vehicleTypeName = in.readString();
        // A fresh ArrayList is needed because readList adds into the list it is given; with a
        // written count of -1 nothing is added, so a null list comes back as an empty one.
        this.vehicleLengthList = new ArrayList<VehicleLengthListBean>();
        // The nested class's loader lets Parcel find the element type's CREATOR when rebuilding
        // each entry.
        in.readList(this.vehicleLengthList, VehicleLengthListBean.class.getClassLoader());
    }

    public static final Creator<TruckTypeLengthBean> CREATOR = new Creator<TruckTypeLengthBean>() {
        @Override
        public TruckTypeLengthBean createFromParcel(Parcel source) {
            return new TruckTypeLengthBean(source);
        }

        @Override
        public TruckTypeLengthBean[] newArray(int size) {
            return new TruckTypeLengthBean[size];
        }
    };

    /**
     * One length option under a vehicle type, parsed from each vehicle_length_list element and
     * parcelled as id, flag byte, vehicleTypeId and vehicleLength in that order.
     */
    public static class VehicleLengthListBean implements Parcelable {
        /**
         * id : 1
         * active_flag : true
         * vehicle_type_id : 1
         * vehicle_length : 9
         */

        @SerializedName("id")
        private int id;
        @SerializedName("active_flag")
        private boolean activeFlag;
        @SerializedName("vehicle_type_id")
        private int vehicleTypeId;
        /**
         * An int, so the sample value 9 parses while a fractional length such as 9.6 makes Gson
         * throw.
         */
        @SerializedName("vehicle_length")
        private int vehicleLength;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isActiveFlag() {
            return activeFlag;
        }

        public void setActiveFlag(boolean activeFlag) {
            this.activeFlag = activeFlag;
        }

        public int getVehicleTypeId() {
            return vehicleTypeId;
        }

        public void setVehicleTypeId(int vehicleTypeId) {
            this.vehicleTypeId = vehicleTypeId;
        }

        public int getVehicleLength() {
            return vehicleLength;
        }

        public void setVehicleLength(int vehicleLength) {
            this.vehicleLength = vehicleLength;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeByte(this.activeFlag ? (byte) 1 : (byte) 0);
            dest.writeInt(this.vehicleTypeId);
            dest.writeInt(this.vehicleLength);
        }

        public VehicleLengthListBean() {
        }

        /**
         * Reads in the same order writeToParcel writes; the flag byte again becomes true for any
         * nonzero value.
         */
        protected VehicleLengthListBean(Parcel in) {
            this.id = in.readInt();
            this.activeFlag = in.readByte() != 0;
            this.vehicleTypeId = in.readInt();
            this.vehicleLength = in.readInt();
        }

        public static final Creator<VehicleLengthListBean> CREATOR = new Creator<VehicleLengthListBean>() {
            @Override
            public VehicleLengthListBean createFromParcel(Parcel source) {
                return new VehicleLengthListBean(source);
            }

            @Override
            public VehicleLengthListBean[] newArray(int size) {
                return new VehicleLengthListBean[size];
            }
        };
    }
}
