/*
 * Read-only Gson model of a saved address: its id, detail text, company name and a nested list of
 * contacts, each with a user name and phone number. Fields are set only by Gson from the
 * snake_case keys in the annotations, since no setters exist.
 */
package com.sytevan.app.js.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 常用地址（发货/收货地址）
 */
public class LocationBean {

    @SerializedName("id")
    private long id;

    @SerializedName("address_detail")
    private String addressDetail;

    @SerializedName("company_name")
    private String companyName;

    @SerializedName("contact_user_list")
    private List<ContactUserListBean> contactUserList;

    public long getId() {
        return id;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Null when the JSON has no contact_user_list, so callers check before iterating.
     */
    public List<ContactUserListBean> getContactUserList() {
        return contactUserList;
    }

    /**
     * 联系人
     */
    public static class ContactUserListBean {
        @SerializedName("user_name")
        private String userName;

        @SerializedName("phone_number")
        private String phoneNumber;

        public String getUserName() {
            return userName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
