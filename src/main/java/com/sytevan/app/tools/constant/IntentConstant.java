/*
 * Holds the string keys for Intent extras passed between screens and the integer request codes
 * used to launch them. A sender and its receiver must use the same constant for a value to arrive.
 * The strings are the actual keys in the extras bundle, so changing one breaks every reader that
 * still uses the old text. The class is final and holds only static constants.
 */
package com.sytevan.app.tools.constant;

public final class IntentConstant {

    /**
     * Extras for opening a web page: the url, title, callback id and page style, plus a mute flag
     * for video.
     */
    public static final String EXTRA_TASK_CODE = "task_code";
    public static final String EXTRA_WEB_URL = "web_url";
    public static final String EXTRA_WEB_PAGE_TITLE = "web_title";
    public static final String EXTRA_WEB_METHOD_ID = "response_id";
    public static final String EXTRA_WEB_PAGE_STYLE = "web_page_style";
    public static final String EXTRA_IS_VIDEO_MUTED = "IS_VIDEO_MUTED";

    /**
     * Extras for the image and video viewer: a list of urls, the index to start at, or a single
     * url.
     */
    public static final String EXTRA_TO_IMAGE_VIDEO_URL_LIST = "to_image_video_url_list";
    public static final String EXTRA_TO_IMAGE_VIDEO_INDEX = "to_image_video_index";
    public static final String EXTRA_TO_IMAGE_VIDEO_URL = "to_image_video_url";

    public static final String EXTRA_PUSH_PARAMS = "PUSH_PARAMS";
    public static final String EXTRA_GOTO_POUND = "GOTO_POUND";

    /**
     * For these mixed-case names, each constant's text is the same word as its name suffix.
     */
    public static final String EXTRA_bindPhone = "bindPhone";
    public static final String EXTRA_isStop = "isStop";
    public static final String EXTRA_tagId = "tagId";
    public static final String EXTRA_name = "name";

    public static final String LOCATION_ENTITY = "location_json";

    /**
     * 只显示地图 没有定位
     */
    public static final String EXTRA_ONLY_SHOW_MAP = "only_show_map";

    public static final String EXTRA_OTHER_TYPE = "other_type";
    public static final String EXTRA_REGISTER_TYPE = "register_type";
    public static final String EXTRA_PERSONAL_BEAN = "personal_bean";
    public static final String EXTRA_ROLE_TAG_BEAN = "role_tag_bean";
    public static final String EXTRA_NEED_SKIP = "has_skip";
    public static final String EXTRA_NEED_REVIEW = "can_review";
    public static final String EXTRA_IS_FINISH = "is_finish";

    /**
     * OCR request codes, 24 to 25 for the two sides of an ID card and 32 to 37 for the other
     * documents. Each value is distinct within this group.
     */
    public static final int CODE_OCR_ID_CARD_BACK = 24;
    public static final int CODE_OCR_ID_CARD_FRONT = 25;

    /**
     * 驾驶证图片
     */
    public static final int CODE_OCR_DRIVER_LICENSE = 32;
    /**
     * 营业执照
     */
    public static final int CODE_OCR_BUSINESS_LICENSE = 33;
    /**
     * 车辆行驶证
     */
    public static final int CODE_OCR_VEHICLE_LICENSE = 34;
    /**
     * 运输证OCR
     */
    public static final int CODE_OCR_TRANSPORT_LICENSE = 35;
    /**
     * 车牌OCR
     */
    public static final int CODE_OCR_CAR_LICENSE = 36;
    /**
     * 银行卡正面
     */
    public static final int CODE_OCR_BANK_CARD = 37;


    /**
     * These request codes have the same values as StringConstant's SELECT_DRIVING_ID (1006) and
     * SELECT_VEHICLE_LICENSE_SECOND (1009). SELECT_VEHICLE_TYPE_LENGTH (1010) has the same value
     * as StringConstant.SELECT_TRANSPORT_LICENSE_SECOND.
     */
    public static final int SELECT_DRIVING_ID = 1006;
    public static final int SELECT_VEHICLE_LICENSE_SECOND = 1009;
    public static final int SELECT_VEHICLE_TYPE_LENGTH = 1010;

    public static final String EXTRA_truck_length_bean = "truckLengthBean";
    public static final String EXTRA_truck_type_length_bean = "truckTypeLengthBean";
    public static final String EXTRA_car_owner_authentication_first_entity = "car_owner_authentication_first_entity";

    /**
     * These keys are in camelCase, unlike the snake_case keys above, so they must be copied
     * exactly when read back.
     */
    public static final String EXTRA_TransportId= "transportId";
    public static final String EXTRA_roleCode= "roleCode";
    public static final String EXTRA_drive_no="driveNo";
    public static final String EXTRA_driver_face="driverFace";
    public static final String EXTRA_drive_level="driveLevel";
    public static final String EXTRA_drive_photo="drivePhoto";
    public static final String EXTRA_drive_licence_level="driveLicenceLevel";
    public static final String EXTRA_drive_number="driveNumber";
}
