/*
 * One option in the environment choice dialog. It pairs the numeric apiType, which is stored as
 * the selected environment, with the name shown to the user.
 */
package com.sytevan.app.bean.entity;

import com.sytevan.lib.dialog.ItemChoiceDialog;

/**
 * 接口环境选项
 */
public class APIEnvironmentEntity implements ItemChoiceDialog.IGetContentTextInterface {

    /**
     * 0 测试环境，-1 预发布环境，1 正式环境
     */
    private int apiType;

    private String name;

    public APIEnvironmentEntity(int apiType, String name) {
        this.apiType = apiType;
        this.name = name;
    }

    public int getApiType() {
        return apiType;
    }

    public String getName() {
        return name;
    }

    /**
     * Hands the display name to ItemChoiceDialog through its interface.
     */
    @Override
    public String getContext() {
        return name;
    }
}
