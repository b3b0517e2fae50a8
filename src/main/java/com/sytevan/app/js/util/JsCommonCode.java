/*
 * Holds the request and result codes used for getting the location.
 */
package com.sytevan.app.js.util;

public class JsCommonCode {
    /**
     * 获取地理位置请求码
     */
    public final static int GET_LOCATION_REQUEST_CODE = 0x01;

    /**
     * 获取地理位置响应码
     */
    public final static int GET_LOCATION_RESULT_CODE = 0x02;
}
