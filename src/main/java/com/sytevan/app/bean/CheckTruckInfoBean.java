/*
 * Holds one vehicle record that Gson fills from JSON, each field bound to its snake_case key
 * through @SerializedName, with plain getters and void setters for every field. Keys absent from
 * the JSON leave Java defaults: 0 for numbers, false for booleans and null for strings, so a zero
 * or false cannot be told apart from a missing value. Renaming a Java field is harmless, but
 * changing an annotation string breaks the mapping without any error.
 */
package com.sytevan.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 卡车信息
 *
 */
public class CheckTruckInfoBean {


    /**
     * id : 1
     * active_flag : true
     * vehicle_number : string
     * vehicle_length_id : 0
     * vehicle_type_id : 0
     * carrying_weight : 0
     * working_state : 0
     * engine_number : string
     * driving_license_primary_image : string
     * driving_license_secondary_image : string
     * transport_certificate_number : string
     * authentication_flag : true
     * created_time : 0
     * created_user : 0
     * updated_time : 0
     * updated_user : 0
     * vehicle_length : 0
     * vehicle_type : string
     * allow_modify_images : true
     */

    @SerializedName("id")
    private int id;
    /**
     * Read through isActiveFlag rather than a get-prefixed name, as with the other boolean fields.
     */
    @SerializedName("active_flag")
    private boolean activeFlag;
    @SerializedName("vehicle_number")
    private String vehicleNumber;
    /**
     * vehicleLengthId and vehicleLength come from separate keys; nothing in this class keeps them
     * consistent with each other.
     */
    @SerializedName("vehicle_length_id")
    private int vehicleLengthId;
    @SerializedName("vehicle_type_id")
    private int vehicleTypeId;
    /**
     * Stored as int, so a fractional JSON value such as 12.5 makes Gson's parse fail instead of
     * rounding.
     */
    @SerializedName("carrying_weight")
    private int carryingWeight;
    /**
     * An int code whose meanings are not defined in this class; any int value is accepted.
     */
    @SerializedName("working_state")
    private int workingState;
    @SerializedName("engine_number")
    private String engineNumber;
    /**
     * Image fields hold whatever string the server sends, and null when the key is missing.
     */
    @SerializedName("driving_license_primary_image")
    private String drivingLicensePrimaryImage;
    @SerializedName("driving_license_secondary_image")
    private String drivingLicenseSecondaryImage;
    @SerializedName("transport_certificate_number")
    private String transportCertificateNumber;
    @SerializedName("authentication_flag")
    private boolean authenticationFlag;
    /**
     * Timestamps are long, so values above 2147483647 still parse, while the int user ids next to
     * them would fail on such values.
     */
    @SerializedName("created_time")
    private long createdTime;
    @SerializedName("created_user")
    private int createdUser;
    @SerializedName("updated_time")
    private long updatedTime;
    @SerializedName("updated_user")
    private int updatedUser;
    /**
     * Like carryingWeight, a whole number: 9 parses, while 9.5 throws during deserialization.
     */
    @SerializedName("vehicle_length")
    private int vehicleLength;
    @SerializedName("vehicle_type")
    private String vehicleType;
    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("allow_modify_images")
    private boolean allowModifyImages;

    /**
     * Accessors only read or replace the field; no validation or conversion happens in either
     * direction.
     */
    public int getId() {
        return id;
    }

    /**
     * Setters return void, so calls cannot be chained.
     */
    public void setId(int id) {
        this.id = id;
    }

    public boolean isActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public int getVehicleLengthId() {
        return vehicleLengthId;
    }

    public void setVehicleLengthId(int vehicleLengthId) {
        this.vehicleLengthId = vehicleLengthId;
    }

    public int getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(int vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public int getCarryingWeight() {
        return carryingWeight;
    }

    public void setCarryingWeight(int carryingWeight) {
        this.carryingWeight = carryingWeight;
    }

    public int getWorkingState() {
        return workingState;
    }

    public void setWorkingState(int workingState) {
        this.workingState = workingState;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getDrivingLicensePrimaryImage() {
        return drivingLicensePrimaryImage;
    }

    public void setDrivingLicensePrimaryImage(String drivingLicensePrimaryImage) {
        this.drivingLicensePrimaryImage = drivingLicensePrimaryImage;
    }

    public String getDrivingLicenseSecondaryImage() {
        return drivingLicenseSecondaryImage;
    }

    public void setDrivingLicenseSecondaryImage(String drivingLicenseSecondaryImage) {
        this.drivingLicenseSecondaryImage = drivingLicenseSecondaryImage;
    }

    public String getTransportCertificateNumber() {
        return transportCertificateNumber;
    }

    public void setTransportCertificateNumber(String transportCertificateNumber) {
        this.transportCertificateNumber = transportCertificateNumber;
    }

    /**
     * Reports the stored flag only; this class performs no check of its own.
     */
    public boolean isAuthenticationFlag() {
        return authenticationFlag;
    }

    public void setAuthenticationFlag(boolean authenticationFlag) {
        this.authenticationFlag = authenticationFlag;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(int createdUser) {
        this.createdUser = createdUser;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getUpdatedUser() {
        return updatedUser;
    }

    public void setUpdatedUser(int updatedUser) {
        this.updatedUser = updatedUser;
    }

    public int getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(int vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Reports the server-provided flag; nothing in this class acts on it.
     */
    public boolean isAllowModifyImages() {
        return allowModifyImages;
    }

    public void setAllowModifyImages(boolean allowModifyImages) {
        this.allowModifyImages = allowModifyImages;
    }
}
