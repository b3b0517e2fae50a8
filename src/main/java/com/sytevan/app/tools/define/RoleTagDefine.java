package com.sytevan.app.tools.define;

/**
 * 角色标签定义
 *
 */
public class RoleTagDefine {
    /**
     * 司机
     */
    public static final int ROLE_TAG_DRIVER = 1;
    /**
     * 个人车主
     */
    public static final int ROLE_TAG_PERSONAL_CAR_OWNER = 2;
    /**
     * 施工企业/施工单位
     */
    public static final int ROLE_TAG_CONSTRUCT_COMPANY = 3;
    /**
     * 装饰企业/监理单位/检测单位/设计单位
     */
    public static final int ROLE_TAG_DECORATE_COMPANY = 4;
    /**
     * 生产厂家(混泥土厂)
     */
    public static final int ROLE_TAG_FACTORY = 5;
    /**
     * 代理企业/贸易企业(混泥土贸易商)
     */
    public static final int ROLE_TAG_PROXY_COMPANY = 6;
    /**
     * 物流企业(运输商)
     */
    public static final int ROLE_TAG_LOGISTICS_COMPANY = 7;
    /**
     * 项目开发商
     */
    public static final int ROLE_TAG_DEVELOPERS = 8;
    /**
     * 其他企业
     */
    public static final int ROLE_TAG_OTHER = 9;
    /**
     * 货运企业
     */
    public static final int ROLE_TAG_FORWARDER_COMPANY = 10;
    /**
     * 个人
     */
    public static final int PERSONAL = 20;
    /**
     * 企业
     */
    public static final int COMPANY = 10;

}
