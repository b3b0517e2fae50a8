package com.sytevan.app.tools.define;

/**
 * 公共状态码定义
 *
 */
public final class CommonStatusDefine {
}
