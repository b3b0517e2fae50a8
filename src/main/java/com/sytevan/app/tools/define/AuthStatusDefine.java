package com.sytevan.app.tools.define;

/**
 * 角色认证状态码定义
 *   0 未认证
 *   1 已认证
 *   2 等待认证
 *  -1 认证被拒绝
 *
 */
public final class AuthStatusDefine {
    /**
     * 未认证
     */
    public  final static int NOT_AUTH       = 0;
    /**
     * 已认证
     */
    public  final static int HAS_AUTH       = 1;
    /**
     * 等待审核
     */
    public  final static int WAITING_CHECK   = 2;
    /**
     * 拒绝
     */
    public  final static int REJECT         = -1;



}
