/*
 * Carries a company's verification record as read from JSON: license numbers and image references,
 * legal representative details, a status code and a refusal cause. Gson fills the fields by the
 * keys in @SerializedName. Any key absent from the JSON leaves its field at the Java default, so
 * authStatus and id read 0 and agreementFlag reads false. Unlike the personal beans, it has no
 * parcel support. The accessors only read and write fields, with no checks.
 */
package com.sytevan.app.bean.account;

import com.google.gson.annotations.SerializedName;

public class AuthCompanyBean {

    /**
     * Maps the JSON key agreement_flag; a missing key leaves it false.
     */
    @SerializedName("agreement_flag")
    private boolean agreementFlag;
    /**
     * Any int is accepted, and no value is checked or limited here.
     */
    @SerializedName("auth_status")
    private int authStatus;
    @SerializedName("business_license")
    private String businessLicense;
    @SerializedName("business_license_image")
    private String businessLicenseImage;
    @SerializedName("com_type")
    private String comType;
    @SerializedName("ent_type")
    private String entType;
    @SerializedName("full_name")
    private String fullName;
    /**
     * A missing id reads as 0, which this class cannot tell apart from a real id of 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("legal_id_back_image")
    private String legalIdBackImage;
    @SerializedName("legal_id_front_image")
    private String legalIdFrontImage;
    @SerializedName("legal_id_number")
    private String legalIdNumber;
    @SerializedName("legal_representative")
    private String legalRepresentative;
    /**
     * Filled from refusal_cause; it stays null when the JSON has no such key.
     */
    @SerializedName("refusal_cause")
    private String refusalCause;
    @SerializedName("road_license")
    private String roadLicense;
    @SerializedName("road_license_image")
    private String roadLicenseImage;

    public boolean isAgreementFlag() {
        return agreementFlag;
    }

    public void setAgreementFlag(boolean agreementFlag) {
        this.agreementFlag = agreementFlag;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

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

    public String getComType() {
        return comType;
    }

    public void setComType(String comType) {
        this.comType = comType;
    }

    public String getEntType() {
        return entType;
    }

    public void setEntType(String entType) {
        this.entType = entType;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getRefusalCause() {
        return refusalCause;
    }

    /**
     * Returns this so a caller can chain further calls on the same bean, unlike the other setters,
     * which return void.
     */
    public AuthCompanyBean setRefusalCause(String refusalCause) {
        this.refusalCause = refusalCause;
        return this;
    }
}
