/*
 * Holds one project record as Gson reads it from JSON, with a nested ProjectAddressBean for its
 * address. Each field is filled from the JSON key named in its SerializedName annotation, so
 * renaming a Java field is harmless but changing a key string breaks parsing. A field whose key is
 * absent keeps its Java default: null for objects, 0 for numbers and false for booleans. As a
 * result, an id of 0 cannot be told apart from a missing id. The setters for the address, fence
 * and location return the instance for chaining, while the other setters return void.
 */
package com.sytevan.app.ui.digiteSite.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProjectInfoBean {
    @SerializedName("id")
    private int id;

    /**
     * This nested object is null when the response has no project_address, so callers of
     * getProjectAddressBean must check for null before reading address fields.
     */
    @SerializedName("project_address")
    private ProjectAddressBean projectAddressBean;

    @SerializedName("project_name")
    private String projectName;

    @SerializedName("project_number")
    private String projectNumber;

    @SerializedName("third_number")
    private String thirdNumber;

    /**
     * status and approvalStatus are stored as the raw integers received; nothing in this class
     * interprets their codes.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("company_id")
    private int companyId;

    @SerializedName("company_name")
    private String companyName;

    /**
     * These flags read false both when the JSON says false and when the key is missing entirely.
     */
    @SerializedName("active_flag")
    private boolean activeFlag;

    @SerializedName("allow_modify")
    private boolean allowModify;

    @SerializedName("created_user")
    private int createdUser;

    /**
     * Timestamps are kept as long exactly as received; no unit conversion or formatting happens
     * here.
     */
    @SerializedName("created_time")
    private long createdTime;

    @SerializedName("updated_user")
    private int updatedUser;

    @SerializedName("updated_time")
    private long updatedTime;

    @SerializedName("finance_flag")
    private boolean financeFlag;

    @SerializedName("approval_status")
    private int approvalStatus;

    public ProjectAddressBean getProjectAddressBean() {
        return projectAddressBean;
    }

    /**
     * Returns this so the call can be chained, unlike the void setters below; for example, new
     * ProjectInfoBean().setProjectAddressBean(a).getProjectAddressBean() returns a.
     */
    public ProjectInfoBean setProjectAddressBean(ProjectAddressBean projectAddressBean) {
        this.projectAddressBean = projectAddressBean;
        return this;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(int createdUser) {
        this.createdUser = createdUser;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getUpdatedUser() {
        return updatedUser;
    }

    public void setUpdatedUser(int updatedUser) {
        this.updatedUser = updatedUser;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    public String getThirdNumber() {
        return thirdNumber;
    }

    public void setThirdNumber(String thirdNumber) {
        this.thirdNumber = thirdNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFinanceFlag() {
        return financeFlag;
    }

    public void setFinanceFlag(boolean financeFlag) {
        this.financeFlag = financeFlag;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public boolean isActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    public boolean isAllowModify() {
        return allowModify;
    }

    public void setAllowModify(boolean allowModify) {
        this.allowModify = allowModify;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    /**
     * Holds the fields of the project_address object. It is a static nested class so that Gson can
     * build it without an enclosing ProjectInfoBean instance.
     */
    public static class ProjectAddressBean {
        /**
         * This id is a String while the outer project id is an int, so comparing the two needs an
         * explicit conversion.
         */
        @SerializedName("id")
        private String id;

        @SerializedName("project_id")
        private int projectId;

        @SerializedName("province_id")
        private int provinceId;

        @SerializedName("city_id")
        private int cityId;

        @SerializedName("county_id")
        private int countyId;

        @SerializedName("address_detail")
        private String addressDetail;

        @SerializedName("address_detail_tag")
        private String addressDetailTag;

        /**
         * Boxed Double array, so single entries may be null when the JSON holds null, and its
         * length is whatever the JSON array had, with no size check.
         */
        @SerializedName("location")
        private Double[] location;

        @SerializedName("active_flag")
        private boolean activeFlag;

        @SerializedName("gps_address")
        private String gpsAddress;

        @SerializedName("authorized_party")
        private int authorizedParty;

        @SerializedName("company_name")
        private String companyName;

        /**
         * Like the other booleans, this is false when the key is absent.
         */
        @SerializedName("default_flag")
        private boolean defaultFlag;

        /**
         * Read from a JSON array of arrays of numbers; for example, [[1.0,2.0],[3.0,4.0]] becomes
         * an outer list holding two inner lists of two values each.
         */
        @SerializedName("fence")
        private ArrayList<ArrayList<Double>> fence;

        @SerializedName("type")
        private int type;

        @SerializedName("created_user")
        private int createdUser;

        @SerializedName("created_time")
        private long createdTime;

        @SerializedName("updated_user")
        private int updatedUser;

        @SerializedName("updated_time")
        private long updatedTime;

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this bean.
         */
        public ArrayList<ArrayList<Double>> getFence() {
            return fence;
        }

        /**
         * Returns this for chaining, as setLocation does.
         */
        public ProjectAddressBean setFence(ArrayList<ArrayList<Double>> fence) {
            this.fence = fence;
            return this;
        }

        public String getId() {
            return id;
        }

        /**
         * Takes a String to match the field's type, unlike the int setId of the outer class.
         */
        public void setId(String id) {
            this.id = id;
        }

        public int getCreatedUser() {
            return createdUser;
        }

        public void setCreatedUser(int createdUser) {
            this.createdUser = createdUser;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public int getUpdatedUser() {
            return updatedUser;
        }

        public void setUpdatedUser(int updatedUser) {
            this.updatedUser = updatedUser;
        }

        public long getUpdatedTime() {
            return updatedTime;
        }

        public void setUpdatedTime(long updatedTime) {
            this.updatedTime = updatedTime;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getCountyId() {
            return countyId;
        }

        public void setCountyId(int countyId) {
            this.countyId = countyId;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getAddressDetailTag() {
            return addressDetailTag;
        }

        public void setAddressDetailTag(String addressDetailTag) {
            this.addressDetailTag = addressDetailTag;
        }

        /**
         * Returns the array itself rather than a copy, so writing into it changes this bean.
         */
        public Double[] getLocation() {
            return location;
        }

        /**
         * Returns this so the location can be set in the same chained expression as setFence.
         */
        public ProjectAddressBean setLocation(Double[] location) {
            this.location = location;
            return this;
        }

        public boolean isActiveFlag() {
            return activeFlag;
        }

        public void setActiveFlag(boolean activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getGpsAddress() {
            return gpsAddress;
        }

        public void setGpsAddress(String gpsAddress) {
            this.gpsAddress = gpsAddress;
        }

        public int getAuthorizedParty() {
            return authorizedParty;
        }

        public void setAuthorizedParty(int authorizedParty) {
            this.authorizedParty = authorizedParty;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public boolean isDefaultFlag() {
            return defaultFlag;
        }

        public void setDefaultFlag(boolean defaultFlag) {
            this.defaultFlag = defaultFlag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
