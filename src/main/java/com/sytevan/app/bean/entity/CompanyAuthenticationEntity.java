/*
 * Holds the company verification fields sent or received as JSON: license numbers and image
 * references, legal representative details, a free-text content field, a modified flag and a tag
 * id. Gson maps each field by the key in its @SerializedName. Renaming a Java field therefore
 * leaves the JSON unchanged, while changing a key string changes the wire format. No constructor
 * is declared, so Java supplies a public no-argument one, and the class has no parcel support.
 * Accessors store and return values without checks.
 */
package com.sytevan.app.bean.entity;

import com.google.gson.annotations.SerializedName;

public class CompanyAuthenticationEntity {

    @SerializedName("business_license")
    private String businessLicense;
    @SerializedName("business_license_image")
    private String businessLicenseImage;
    @SerializedName("content")
    private String content;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("legal_id_back_image")
    private String legalIdBackImage;
    @SerializedName("legal_id_front_image")
    private String legalIdFrontImage;
    @SerializedName("legal_id_number")
    private String legalIdNumber;
    @SerializedName("legal_representative")
    private String legalRepresentative;
    /**
     * Defaults to false when the JSON omits modified_flag, or when a new bean is sent without
     * setting it.
     */
    @SerializedName("modified_flag")
    private boolean modifiedFlag;
    @SerializedName("road_license")
    private String roadLicense;
    @SerializedName("road_license_image")
    private String roadLicenseImage;
    /**
     * As an int field, an unset tag id is sent as 0 rather than left out of the JSON, while unset
     * String fields stay null and, with Gson's default settings, are omitted.
     */
    @SerializedName("tag_id")
    private int tagId;

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getBusinessLicenseImage() {
        return businessLicenseImage;
    }

    public void setBusinessLicenseImage(String businessLicenseImage) {
        this.businessLicenseImage = businessLicenseImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getLegalIdBackImage() {
        return legalIdBackImage;
    }

    public void setLegalIdBackImage(String legalIdBackImage) {
        this.legalIdBackImage = legalIdBackImage;
    }

    public String getLegalIdFrontImage() {
        return legalIdFrontImage;
    }

    public void setLegalIdFrontImage(String legalIdFrontImage) {
        this.legalIdFrontImage = legalIdFrontImage;
    }

    public String getLegalIdNumber() {
        return legalIdNumber;
    }

    public void setLegalIdNumber(String legalIdNumber) {
        this.legalIdNumber = legalIdNumber;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public void setLegalRepresentative(String legalRepresentative) {
        this.legalRepresentative = legalRepresentative;
    }

    public boolean isModifiedFlag() {
        return modifiedFlag;
    }

    public void setModifiedFlag(boolean modifiedFlag) {
        this.modifiedFlag = modifiedFlag;
    }

    public String getRoadLicense() {
        return roadLicense;
    }

    public void setRoadLicense(String roadLicense) {
        this.roadLicense = roadLicense;
    }

    public String getRoadLicenseImage() {
        return roadLicenseImage;
    }

    public void setRoadLicenseImage(String roadLicenseImage) {
        this.roadLicenseImage = roadLicenseImage;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

}
