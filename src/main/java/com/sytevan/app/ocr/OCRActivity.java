/*
 * Runs one document-recognition request for a caller and hands the outcome to a callback that
 * startOCR registered. startOCR stores the callback in the static listenersMap under a timestamp
 * key and passes that key and an OCROption in the intent. onCreate reads both and either opens the
 * capture screen at once or first shows a two-choice bottom sheet. Each capture starts with a
 * request code that onActivityResult uses to choose what follows: upload then server recognition
 * (ID card, business licence, driving licence, vehicle licence), upload only (road licence), or
 * on-device SDK recognition (plate, bank card). Server replies come back through initData or
 * onFail, which report to the callback and then close the screen.
 */
package com.sytevan.app.ocr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.base.APP;
import com.sytevan.app.bean.ocr.BusinessLicenseBean;
import com.sytevan.app.bean.ocr.CarLicenseBean;
import com.sytevan.app.bean.ocr.DriverLicenseBean;
import com.sytevan.app.bean.ocr.IDCardBean;
import com.sytevan.app.bean.ocr.VehicleLicenseBean;
import com.sytevan.app.mutipleselector.ItemsRecyclerAdapter;
import com.sytevan.app.tools.define.PermissionGroupDefine;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.OnUploadFileCallback;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseRootActivity;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.multimedia.MultipleItemEntity;
import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements BaseViewInterface so that doPostAction results come back to initData or onFail.
 * Implements OnClickListener for the picker's mask view and cancel button.
 */
public class OCRActivity extends BaseRootActivity implements BaseViewInterface, View.OnClickListener {

    /**
     * Request code for the ID-card front capture. The back side uses this value minus one (24), so
     * both must stay clear of the other codes handled in onActivityResult (32 to 37).
     */
    private final static int ID_CARD_FRONT_RET_CODE = 25;
    /**
     * Static, because an Intent cannot carry the callback object. It is keyed by the string that
     * startOCR also puts in the "key" extra. Entries are removed in onDestroy.
     */
    private static Map<String, OnOCRCallback> listenersMap = new HashMap<>();
    private int idCardSite;
    /**
     * Copied from the option in onCreate. It selects front or back capture, and it also sets the
     * id_card_side value sent to the server.
     */
    private boolean isFront;
    private OCROption option;
    /**
     * Key of this screen's callback in listenersMap, read from the launching intent.
     */
    private String key;
    /**
     * Most recent uploaded image URL. initData returns it with the parsed bean, so it has to be
     * set before the server request is sent.
     */
    private String ocrUrl;

    /**
     * Handles the picker items. The ids match those built in initItemList: 1 opens the camera, 3
     * opens the album, and any other id is ignored.
     */
    private OnViewClickListener onViewClickListener = new OnViewClickListener() {
        @Override
        public <T> void onClickAction(View view, String action, T bean) {
            MultipleItemEntity entity = (MultipleItemEntity) bean;
            switch (entity.getId()) {
                case 1:
                    goToOCR(false); //拍照
                    break;
                case 3: //相册选择
                    goToOCR(true); //相册
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getIntent().getStringExtra("key");
        // Requires the ocr_option extra, which startOCR supplies, because option is dereferenced
        // on the next line.
        option = getIntent().getParcelableExtra("ocr_option");
        isFront = option.isFront();
        int selectType = option.getSelectType();
        // Plate recognition ignores the requested source and always uses the camera, since
        // recognitionCarLicense offers no album path.
        if (TextUtils.equals(option.getType(), OCROption.CAR_LICENSE)) { //车牌识别
            selectType = OCROption.FROM_CAMERA;
        }
        // Only the combined mode inflates a layout. The direct modes leave this screen without
        // content and show only the launched capture screen. Any other value, including OTHER,
        // launches nothing.
        switch (selectType) {
            case OCROption.FROM_CAMERA: //相机
                goToOCR(false); //拍照
                break;
            case OCROption.FROM_ALBUM: //相册
                goToOCR(true); //相册
                break;
            case OCROption.FROM_ALBUM_AND_CAMERA: //相册和相机
                setContentView(R.layout.activity_multiple_select_layout);
                initView();
                break;
        }
        overridePendingTransition(0, 0);
    }

    /**
     * Dispatches on the document type. Each handler asks for storage and camera permission, then
     * starts the camera screen with an output path and a request code that onActivityResult
     * matches. Business (33), road licence (35) and driving licence (32) share the generic handler
     * and differ only in file path and code. Unknown types do nothing.
     */
    private void goToOCR(boolean isAlbum) {
        switch (option.getType()) {
            case OCROption.ID_CARD: //身份证
                if (isFront) {
                    recognitionIdCardFront(isAlbum);
                } else {
                    recognitionIdCardBackAction(isAlbum);
                }
                break;
            case OCROption.BANK_CARD: //银行卡
                recognizeCardWithCamera(isAlbum);
                break;
            case OCROption.BUSINESS: //营业执照
                recognitionGeneraLicense(FileUtil.getOCRBusinessLicenseFilePath(), 33, isAlbum);
                break;
            case OCROption.ROAD_LICENSE: //道路经营许可证
                recognitionGeneraLicense(FileUtil.getOCRRoadPermitFilePath(), 35, isAlbum);
                break;
            case OCROption.VEHICLE: //车辆行驶证
                recognitionVehicleLicense(isAlbum);
                break;
            case OCROption.DRIVING: //驾驶证
                recognitionGeneraLicense(FileUtil.getOCRDriverLicenseFilePath(), 32, isAlbum);
                break;
            case OCROption.CAR_LICENSE: //车牌识别
                recognitionCarLicense();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the bank card capture to the bank card path under request code 37. onActivityResult
     * then recognises that file on-device with the SDK.
     */
    private void recognizeCardWithCamera(final boolean isAlbum) {
        PermissionsUtil.requestPermission(OCRActivity.this, PermissionGroupDefine.PERMISSION_SD_CARD_AND_CAMERA,
                new FinishOnRefused() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        Intent intent = new Intent(OCRActivity.this, CameraActivity.class);
                        intent.putExtra("outputFilePath", FileUtil.getOCRBankCardFilePath());
                        intent.putExtra("contentType", "bankCard");
                        intent.putExtra("FromAlbum", isAlbum);
                        startActivityForResult(intent, 37);
                    }
                });

    }

    /**
     * Uses content type "general" and sends no FromAlbum extra, so the capture comes from the
     * camera. Request code 36 routes the result to on-device plate recognition.
     */
    private void recognitionCarLicense() {
        PermissionsUtil.requestPermission(OCRActivity.this, PermissionGroupDefine.PERMISSION_SD_CARD_AND_CAMERA,
                new FinishOnRefused() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        Intent intent = new Intent(OCRActivity.this, CameraActivity.class);
                        intent.putExtra("outputFilePath", FileUtil.getOCRCarLicenseFilePath());
                        intent.putExtra("contentType", "general");
                        startActivityForResult(intent, 36);
                    }
                });
    }

    /**
     * 直接拍照或选图(没有选择面板)时权限被拒绝，关闭本页
     */
    private abstract class FinishOnRefused extends PermissionsUtil.OnPermissionCallbackImpl {
        /**
         * Calls super first to keep the base refusal behaviour. It then finishes only when the
         * picker container is absent, meaning the screen opened in a direct mode and has no UI of
         * its own. When the sheet is shown, the user can choose again or cancel.
         */
        @Override
        public void onRefused(String[] permissions) {
            super.onRefused(permissions);
            if (findViewById(R.id.multiple_select_container_layout) == null) {
                finish();
            }
        }
    }

    /**
     * Wires up the bottom sheet. The mask and cancel button close the screen through onClick, the
     * list shows the two choices, and the title row and divider are hidden.
     */
    private void initView() {
        final View maskView = findViewById(R.id.multiple_select_mask_View);
        final LinearLayout containerLayout = findViewById(R.id.multiple_select_container_layout);
        final TextView titleView = findViewById(R.id.multiple_select_title_TextView);
        final View divideLineView = findViewById(R.id.multiple_select_divide_line_View);
        final CustomRecyclerView selectRecyclerView = findViewById(R.id.multiple_select_data_RecyclerView);
        Button cancelActionButton = findViewById(R.id.multiple_select_cancel_Button);

        maskView.setOnClickListener(this);
        cancelActionButton.setOnClickListener(this);

        ItemsRecyclerAdapter adapter = new ItemsRecyclerAdapter(onViewClickListener);
        selectRecyclerView.setAdapter(adapter);
        adapter.setDataList(initItemList());


        // Posted so it runs after layout, when getHeight returns the measured height. Animating
        // translationY from that height to 0 slides the sheet up from just below its resting
        // place. For example, a 400px sheet starts 400px down and reaches 0 after 300ms.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(containerLayout, "translationY", new float[]{containerLayout.getHeight(), 0});
                animator.setDuration(300);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Shown only when the animation starts, while translationY is already at
                        // its starting offset.
                        containerLayout.setVisibility(View.VISIBLE);
                    }
                });
                animator.start();
            }
        });

        titleView.setVisibility(View.GONE);
        divideLineView.setVisibility(View.GONE);

    }

    /**
     * The ids 1 and 3 must match the cases in onViewClickListener, and the labels are what the
     * list displays.
     */
    private List<MultipleItemEntity> initItemList() {
        List<MultipleItemEntity> results = new ArrayList<>();
        results.add(new MultipleItemEntity(1, "拍照"));
        results.add(new MultipleItemEntity(3, "相册选择"));

        return results;
    }

    /**
     * 对外开放接口
     */
    public static void startOCR(Context context, OCROption option, OnOCRCallback callback) {
        // Keyed by the current time in milliseconds. A second call in the same millisecond uses
        // the same key and replaces the first callback in the map.
        String key = System.currentTimeMillis() + "";
        Intent intent = new Intent(context, OCRActivity.class);
        intent.putExtra("ocr_option", option);
        intent.putExtra("key", key);
        listenersMap.put(key, callback);
        // A non-Activity context needs NEW_TASK to start an activity. The zero-transition override
        // applies only to an Activity, because only that type has the method.
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isActivity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) { //失败时，主动点击返回键
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as a cancelled capture, closes the screen without calling the
        // callback. Otherwise the request code picks the branch.
        if (resultCode != Activity.RESULT_OK) {
            onBackPressed();
            return;
        }
        if (requestCode == ID_CARD_FRONT_RET_CODE) { //身份证
            // Uploads the saved front image first. The returned URL is kept for initData and also
            // sent to the server. The side sent comes from isFront, not from the request code.
            APPUtil.uploadFile(this, new File(FileUtil.getOCRIDCardFrontFilePath()), new OnUploadFileCallback() {
                @Override
                public void onCallBack(String url, float progress) {
                    ocrUrl = url;
                    postIdCardServer(url);
                }

                @Override
                public void onFail(String error) {
                    // If the upload fails, the error text goes to the callback with a null URL and
                    // the screen closes.
                    listenersMap.get(key).onCallback(error, null);
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        } else if (requestCode == OCRActivity.ID_CARD_FRONT_RET_CODE - 1) {  //反面
            // Back side: same flow as the front, but it reads the back image file saved under
            // request code 24.
            APPUtil.uploadFile(this, new File(FileUtil.getOCRIDCardBackFilePath()), new OnUploadFileCallback() {
                @Override
                public void onCallBack(String url, float progress) {
                    ocrUrl = url;
                    postIdCardServer(url);
                }

                @Override
                public void onFail(String error) {
                    listenersMap.get(key).onCallback(error, null);
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });

        } else if (requestCode == 33) { //营业执照
            // The server reply is parsed through the TypeToken into BaseBean<BusinessLicenseBean>.
            // It arrives in initData under the action path given here, so the two strings must
            // match.
            APPUtil.uploadFile(this, new File(FileUtil.getOCRBusinessLicenseFilePath()), new OnUploadFileCallback() {
                @Override
                public void onCallBack(String url, float progress) {
                    ocrUrl = url;
                    Map<String, String> maps = new HashMap<>(2);
                    maps.put("file_url", url);
                    Type type = new TypeToken<BaseBean<BusinessLicenseBean>>() {
                    }.getType();
                    PresenterSingleton.get("api-base").doPostAction(OCRActivity.this, "ai/recognition/business-license/", maps, type, OCRActivity.this);
                }

                @Override
                public void onFail(String error) {
                    listenersMap.get(key).onCallback(error, null);
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        } else if (requestCode == 35) { //道路运输许可证
            APPUtil.uploadFile(this, new File(FileUtil.getOCRRoadPermitFilePath()), new OnUploadFileCallback() {
                @Override
                public void onCallBack(String url, float progress) {
                    // The road licence is not recognised. The callback gets a null bean and the
                    // uploaded URL, and the screen closes.
                    ocrUrl = url;
                    listenersMap.get(key).onCallback(null, ocrUrl);
                    if (!isFinishing()) {
                        finish();
                    }
                }

                @Override
                public void onFail(String error) {
                    listenersMap.get(key).onCallback(error, null);
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        } else if (requestCode == 32) { //驾驶证
            // The driving licence is uploaded only when the returned intent reports contentType
            // "general", the value recognitionGeneraLicense sends.
            String type = data.getStringExtra("contentType");
            if ("general".equals(type)) {
                APPUtil.uploadFile(this, new File(FileUtil.getOCRDriverLicenseFilePath()), new OnUploadFileCallback() {
                    @Override
                    public void onCallBack(String url, float progress) {
                        ocrUrl = url;
                        Map<String, String> maps = new HashMap<>(2);
                        maps.put("file_url", url);
                        Type type = new TypeToken<BaseBean<DriverLicenseBean>>() {
                        }.getType();
                        // Same path string that initData checks in order to deliver the
                        // DriverLicenseBean.
                        PresenterSingleton.get("api-base").doPostAction(OCRActivity.this, "ai/recognition/driving-license/", maps, type, OCRActivity.this);
                    }

                    @Override
                    public void onFail(String error) {
                        listenersMap.get(key).onCallback(error, null);
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
            }
        } else if (requestCode == 34) { //车辆行驶证
            // The vehicle licence image saved under request code 34 is uploaded and posted to the
            // vehicle-license action, which initData handles.
            APPUtil.uploadFile(this, new File(FileUtil.getOCRVehicleLicenseFilePath()), new OnUploadFileCallback() {
                @Override
                public void onCallBack(String url, float progress) {
                    ocrUrl = url;
                    Map<String, String> maps = new HashMap<>(2);
                    maps.put("file_url", url);
                    Type type = new TypeToken<BaseBean<VehicleLicenseBean>>() {
                    }.getType();
                    PresenterSingleton.get("api-base").doPostAction(OCRActivity.this, "ai/recognition/vehicle-license/", maps, type, OCRActivity.this);
                }

                @Override
                public void onFail(String error) {
                    listenersMap.get(key).onCallback(error, null);
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        } else if (requestCode == 1009) {
            APPUtil.uploadFile(this, new File(FileUtil.getOCRVehicleLicenseBackFilePath()), new OnUploadFileCallback() {
                @Override
                public void onCallBack(String url, float progress) {
                    ocrUrl = url;
                }

                @Override
                public void onFail(String error) {
                    listenersMap.get(key).onCallback(error, null);
                }
            });
        } else if (requestCode == 36) { //车牌识别
            // Recognised on-device from the local file. The SDK's JSON is parsed into
            // CarLicenseBean, and the local file path, not a URL, goes back as imageUrl.
            final OcrRequestParams param = new OcrRequestParams();
            final String filePath = FileUtil.getOCRCarLicenseFilePath();
            File file = new File(filePath);
            param.setImageFile(file);
            OCR.getInstance(APP.get()).recognizeLicensePlate(param, new OnResultListener<OcrResponseResult>() {
                @Override
                public void onResult(OcrResponseResult car) {
                    CarLicenseBean licenseBean = (CarLicenseBean) JsonUtil.parseJsonToObject(car.getJsonRes(), CarLicenseBean.class);
                    listenersMap.get(key).onCallback(licenseBean, filePath);
                    if (!isFinishing()) {
                        finish();
                    }
                }

                @Override
                public void onError(OCRError ex) {
                    // The error text is a fixed prefix joined to the SDK message, and the URL is
                    // null.
                    listenersMap.get(key).onCallback("车牌识别失败" + ex.getMessage(), null);
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        } else if (requestCode == 37) {
            // 银行卡识别
            final BankCardParams param = new BankCardParams();
            final String filePath = FileUtil.getOCRBankCardFilePath();
            final File file = new File(filePath);
            // Checked before calling the SDK, so a missing capture is reported to the callback as
            // an error string and the screen closes.
            if (!file.exists()) {
                listenersMap.get(key).onCallback("银行卡文件不存在", null);
                if (!isFinishing()) {
                    finish();
                }
                return;
            }
            param.setImageFile(file);
            OCR.getInstance(APP.get()).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                @Override
                public void onResult(BankCardResult result) {
                    // Passes on the SDK's BankCardResult object itself, together with the local
                    // file path.
                    listenersMap.get(key).onCallback(result, filePath);
                    if (!isFinishing()) {
                        finish();
                    }
                }

                @Override
                public void onError(OCRError error) {
                    // Reports one fixed message whatever the SDK error was.
                    listenersMap.get(key).onCallback("卡别识别失败，请手动输入", null);
                    if (!isFinishing()) {
                        finish();
                    }

                }
            });
        }
    }

    /**
     * 识别身份证正面照
     */
    protected void recognitionIdCardFront(final boolean isAlbum) {
        PermissionsUtil.requestPermission(OCRActivity.this, PermissionGroupDefine.PERMISSION_SD_CARD_AND_CAMERA,
                new FinishOnRefused() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        idCardSite = 1001;
                        Intent intent = new Intent(OCRActivity.this, CameraActivity.class);
                        intent.putExtra("outputFilePath",
                                FileUtil.getOCRIDCardFrontFilePath());
                        intent.putExtra("contentType", "IDCardFront");
                        intent.putExtra("FromAlbum", isAlbum);
                        // Request code 25 sends the result to the front branch of
                        // onActivityResult.
                        startActivityForResult(intent, ID_CARD_FRONT_RET_CODE);
                    }
                });
    }

    /**
     * 识别身份证背面照
     */
    protected void recognitionIdCardBackAction(final boolean isAlbum) {
        PermissionsUtil.requestPermission(OCRActivity.this, PermissionGroupDefine.PERMISSION_SD_CARD_AND_CAMERA,
                new FinishOnRefused() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        idCardSite = 1002;
                        Intent intent = new Intent(OCRActivity.this, CameraActivity.class);
                        intent.putExtra("outputFilePath",
                                FileUtil.getOCRIDCardBackFilePath());
                        intent.putExtra("contentType", "IDCardBack");
                        intent.putExtra("FromAlbum", isAlbum);
                        // Request code 24 (front code minus one) sends the result to the back
                        // branch.
                        startActivityForResult(intent, ID_CARD_FRONT_RET_CODE - 1);
                    }
                });

    }

    /**
     * 通用照片识别
     *
     * @param path 文件存储路径
     * @param code 请求码
     */
    protected void recognitionGeneraLicense(final String path, final int code, final boolean isAlbum) {
        // goToOCR chooses the path and code. The matching onActivityResult branch must read the
        // same path. For example, business uses code 33 and getOCRBusinessLicenseFilePath in both
        // places.
        PermissionsUtil.requestPermission(OCRActivity.this, PermissionGroupDefine.PERMISSION_SD_CARD_AND_CAMERA,
                new FinishOnRefused() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        Intent intent = new Intent(OCRActivity.this, CameraActivity.class);
                        intent.putExtra("outputFilePath", path);
                        intent.putExtra("contentType", "general");
                        intent.putExtra("FromAlbum", isAlbum);
                        startActivityForResult(intent, code);
                    }
                });

    }

    /**
     * 车辆行驶证识别
     */
    private void recognitionVehicleLicense(final boolean isAlbum) {
        PermissionsUtil.requestPermission(OCRActivity.this, PermissionGroupDefine.PERMISSION_SD_CARD_AND_CAMERA,
                new FinishOnRefused() {
                    @Override
                    public void onSuccess(String[] permissions) {

                        Intent intent = new Intent(OCRActivity.this, CameraActivity.class);
                        intent.putExtra("outputFilePath", FileUtil.getOCRVehicleLicenseFilePath());
                        // Unlike the other captures, this one also passes the SDK licence token
                        // and turns on native mode in the camera screen. The result returns under
                        // request code 34.
                        intent.putExtra("nativeToken", OCR.getInstance(APP.get()).getLicense());
                        intent.putExtra("nativeEnable", true);
                        intent.putExtra("contentType", "general");
                        intent.putExtra("FromAlbum", isAlbum);
                        startActivityForResult(intent, 34);
                    }
                });


    }

    /**
     * 服务器识别身份证
     */
    private void postIdCardServer(String fileUrl) {
        // Sends file_url and id_card_side (front or back from isFront). The reply is parsed as
        // BaseBean<IDCardBean> and delivered to initData under this action path.
        Map<String, String> maps = new HashMap<>(4);
        maps.put("file_url", fileUrl);
        maps.put("id_card_side", isFront ? "front" : "back");
        Type type = new TypeToken<BaseBean<IDCardBean>>() {
        }.getType();
        PresenterSingleton.get("api-base").doPostAction(this, "ai/recognition/idcard/", maps, type, this);
    }

    @Override
    public void onFail(String action, BaseBean errorBean) {
        // Called by the presenter for any failed recognition post. The error bean's message goes
        // to the callback with a null URL, and the screen closes.
        listenersMap.get(key).onCallback(errorBean.getMessage(), null);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public <T> void initData(String action, T bean) {
        // Matches the action path used in the matching doPostAction. Each of the four cases passes
        // the bean with ocrUrl. Any other action closes the screen without a callback.
        OnOCRCallback callback = listenersMap.get(key);
        if (TextUtils.equals(action, "ai/recognition/idcard/")) {
            callback.onCallback(bean, ocrUrl);
        } else if ("ai/recognition/business-license/".equals(action)) {
            callback.onCallback(bean, ocrUrl);
        } else if (TextUtils.equals("ai/recognition/driving-license/", action)) {
            callback.onCallback(bean, ocrUrl);
        } else if (TextUtils.equals(action, "ai/recognition/vehicle-license/")) {
            callback.onCallback(bean, ocrUrl);
        }
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 对外开放的回调
     */
    public interface OnOCRCallback {
        /**
         * bean is the parsed result on success (null for the road licence, which is only uploaded)
         * or an error String on failure. imageUrl is null on failure, the uploaded URL for server
         * recognition and the road licence, and the local path for plate and bank card.
         */
        void onCallback(Object bean, String imageUrl);
    }

    @Override
    public void onClick(View v) {
        // The mask and the cancel button both close the screen through onBackPressed, without
        // calling the callback.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Runs before super so this key's callback is released when the screen goes away, but kept
        // across a configuration change.
        if (!isChangingConfigurations()) listenersMap.remove(key); //注销该回调
        super.onDestroy();

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish to suppress the exit animation, matching the zero transitions
        // used on entry.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Guards against a second finish, because upload, SDK and presenter paths can all reach
        // here after finishing has begun.
        if (!isFinishing()) {
            finish();
        }
    }
}
