/*
 * Gson model for a user role that exposes only its role_code string.
 */
package com.sytevan.app.bean.account;

import com.google.gson.annotations.SerializedName;

/**
 * 用户角色
 */
public class RoleBean {

    @SerializedName("role_code")
    private String roleCode;

    public String getRoleCode() {
        return roleCode;
    }
}
