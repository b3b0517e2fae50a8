/*
 * Role codes as string constants, plus getRoleName, which maps a code to its Chinese display name
 * through a string switch. The switch has no case for ROLE_POUND_COMPANY or ROLE_CONSTRUCTORS, so
 * those codes return null, as does any unknown code.
 */
package com.sytevan.app.tools.define;

/**
 * 角色Code定义
 *
 */
public class RoleCodeDefine {

    /**
     * 管理员
     */
    public final static String ROLE_ADMIN              = "1001";
    /**
     * 企业车主
     */
    public final static String ROLE_COMPANY_TRUCK_OWNER = "1000";
    /**
     * 需求方
     */
    public final static String ROLE_DEMAND              = "1002";
    /**
     * 货主
     */
    public final static String ROLE_GOODS_OWNER        = "1003";
    /**
     * 金融机构
     */
    public final static String ROLE_FINANCE_DEPARTMENT = "1004";
    /**
     * 地磅
     */
    public final static String ROLE_POUND_COMPANY = "1009";
    /**
     * 无角色
     */
    public final static String ROLE_NONE = "";
    /**
     * 司机
     */
    public final static String ROLE_DRIVER              = "2000";
    /**
     * 个人车主
     */
    public final static String ROLE_PERSONAL_TRUCK_OWNER = "2001";
    /**
     * 收货人
     */
    public final static String ROLE_RECEIVER = "2002";
    /**
     * 发货人
     */
    public final static String ROLE_SENDER = "2003";

    /**
     * Weighman role; getRoleName shows it as 地磅员.
     */
    public final static String ROLE_WEIGHMAN = "2090";

    /**
     * Weighman manager role; getRoleName shows it as 地磅员管理.
     */
    public final static String ROLE_WEIGHMAN_MANAGER = "2091";

    /**
     * 建筑商 施工单位
     */
    public final static String ROLE_CONSTRUCTORS              = "2080";

    /**
     * Returns the display name for roleCode, or null when no case matches. For example, "2080"
     * (ROLE_CONSTRUCTORS) passes every case and returns null. A switch on a String calls hashCode
     * on it, so a null roleCode throws NullPointerException instead of returning null.
     */
    public static String getRoleName(String roleCode){
        String roleName = null;
        switch (roleCode){
            case RoleCodeDefine.ROLE_NONE:
                roleName = "无角色";
                break;
            // ROLE_ADMIN is shown as 企业超管, not as the 管理员 in its constant comment.
            case RoleCodeDefine.ROLE_ADMIN:
                roleName = "企业超管";
                break;
            case RoleCodeDefine.ROLE_GOODS_OWNER:
                roleName = "货主";
                break;
            case RoleCodeDefine.ROLE_PERSONAL_TRUCK_OWNER:
                roleName = "个人车主";
                break;
            case RoleCodeDefine.ROLE_COMPANY_TRUCK_OWNER:
                roleName = "企业车主";
                break;
            case ROLE_DEMAND:
                roleName = "需求方";
                break;
            case ROLE_DRIVER:
                roleName = "司机";
                break;
            case ROLE_RECEIVER:
                roleName = "收货人";
                break;
            case ROLE_SENDER:
                roleName = "发货人";
                break;
            case ROLE_FINANCE_DEPARTMENT:
                roleName = "金融机构";
                break;
            case ROLE_WEIGHMAN:
                roleName = "地磅员";
                break;
            case ROLE_WEIGHMAN_MANAGER:
                roleName = "地磅员管理";
                break;
        }
        return roleName;
    }
}
