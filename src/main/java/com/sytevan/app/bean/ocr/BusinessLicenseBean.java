/*
 * Gson-mapped result of a business licence OCR recognition, in which each private field is filled
 * from the snake_case JSON key named in its SerializedName annotation, such as "unit_name" into
 * unitName. Every field is a String, so dates and codes arrive as the recognizer's raw text and
 * are not parsed or checked. A key missing from the JSON leaves its field null. The getters and
 * setters only read and write the fields.
 */
package com.sytevan.app.bean.ocr;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: OCR识别实体类
 */
public class BusinessLicenseBean {

    /**
     * 唯一的log id，用于问题定位
     */
    @SerializedName("log_id")
    private String logId;

    /**
     * 单位名称
     */
    @SerializedName("unit_name")
    private String unitName;

    /**
     * 法定代表人姓名
     */
    @SerializedName("legal_person_name")
    private String legalPersonName;

    /**
     * 住所
     */
    @SerializedName("address")
    private String address;

    /**
     * 证件有效日期
     */
    @SerializedName("validity_period")
    private String validityPeriod;

    /**
     * 证件编号
     */
    @SerializedName("credential_number")
    private String credentialNumber;

    /**
     * 社会信用代码
     */
    @SerializedName("social_credit_code")
    private String socialCreditCode;

    /**
     * Identifier of the recognition call, kept as text so that it can be logged or reported with a
     * failed lookup.
     */
    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Validity period as sent in "validity_period", unparsed, so any range or open-ended wording
     * stays as the recognizer returned it.
     */
    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public String getCredentialNumber() {
        return credentialNumber;
    }

    public void setCredentialNumber(String credentialNumber) {
        this.credentialNumber = credentialNumber;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public void setSocialCreditCode(String socialCreditCode) {
        this.socialCreditCode = socialCreditCode;
    }
}
