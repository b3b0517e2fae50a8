/*
 * Holds a string key for an image url, the request codes for selecting document photos, and string
 * tags for car-owner authentication and truck type and length selection. All members are public
 * static constants.
 */
package com.sytevan.app.tools.constant;

public class StringConstant {

    public static final String KEY_IMAGE_URL_STRING = "image_scan_url";
    /**
     * 身份证正面
     */
    public static final int SELECT_POSITIVE_ID = 1001;
    /**
     * 身份证背面
     */
    public static final int SELECT_NEGATIVE_ID = 1002;
    /**
     * 营业执照
     */
    public static final int SELECT_BUSINESS_ID = 1005;

    /**
     * The same value, 1006, as IntentConstant.SELECT_DRIVING_ID.
     */
    public static final int SELECT_DRIVING_ID = 1006;

    public static final int SELECT_VEHICLE_LICENSE_SECOND = 1009;
    public static final int SELECT_TRANSPORT_LICENSE_SECOND = 1010;

    /**
     * Tag strings. TAG_truck_type and TAG_truck_length are the short words type and length.
     */
    public static final String TAG_car_owner_authentication_first = "car_owner_authentication_first";
    public static final String TAG_drive_level = "drive_level";
    public static final String TAG_selectProvinceCityCounty="selectProvinceCityCounty";
    public static final String TAG_truck_type="type";
    public static final String TAG_truck_length="length";


}
