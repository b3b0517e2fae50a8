/*
 * Runs the second step of personal car-owner authentication. It collects photos of the front and
 * back pages of the vehicle license, the plate number, engine number, truck type and length, and
 * cargo weight, then submits them together with the entity handed over from the first step. A
 * front-page photo goes through the camera (request 34), is uploaded and sent to the OCR endpoint,
 * and the OCR result fills the plate and engine fields. A back-page photo (request 1009) is only
 * uploaded and shown as a thumbnail. Confirming validates the inputs, verifies the plate number,
 * and only on that success builds the attribute list and posts it to user/auth/. The URL fields
 * and the OCR result are written by these callbacks and read when the submission is built.
 */
package com.sytevan.app.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.base.APP;
import com.sytevan.app.bean.CheckTruckInfoBean;
import com.sytevan.app.bean.TruckTypeLengthBean;
import com.sytevan.app.bean.account.AttrsBean;
import com.sytevan.app.bean.account.AuthPersonalBean;
import com.sytevan.app.bean.entity.PersonalAuthenticationEntity;
import com.sytevan.app.bean.ocr.VehicleLicenseBean;
import com.sytevan.app.tools.define.PermissionGroupDefine;
import com.sytevan.app.tools.singleton.ThumbnailUtil;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.OnUploadFileCallbackImpl;
import com.sytevan.app.tools.utils.UnitFormatUtil;
import com.sytevan.app.ui.account.activity.SelectCarTypeLengthActivity;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.multimedia.MultipleMediaOption;
import com.sytevan.lib.multimedia.MultipleMediaUploadActivity;
import com.sytevan.lib.multimedia.OnMultipleMediaUploadCallBack;
import com.sytevan.lib.tools.interfaceimpl.TextWatcherImpl;
import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.util.ImageLoadUtil;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the BaseViewInterface for the OCR, plate-verify and submit calls, so onFail and
 * initData tell responses apart by their api path string.
 */
public class PersonalCarOwnerAuthenticationSecondActivity extends BaseActivity implements View.OnClickListener, BaseViewInterface {
    Unbinder unbinder;

    @BindView(R.id.activity_personal_car_owner_authentication_second_car_owner_name_TextView)
    TextView carOwnerNameTextView;// 行驶证所有人提示
    @BindView(R.id.activity_personal_car_owner_authentication_second_drive_license_positive_Layout)
    GroupImageTextLayout driveLicensePositiveLayout;// 行驶证主页
    @BindView(R.id.activity_personal_car_owner_authentication_second_drive_license_negative_Layout)
    GroupImageTextLayout driveLicenseNegativeLayout; // 行驶证副页
    @BindView(R.id.activity_personal_car_owner_authentication_second_plate_number_EditText)
    EditText plateNumberEditText;// 车牌号码
    @BindView(R.id.activity_personal_car_owner_authentication_second_engine_number_EditText)
    EditText engineNumberEditText;// 发动机号
    @BindView(R.id.activity_personal_car_owner_authentication_second_truck_type_TextView)
    TextView truckTypeTextView;// 车型车长
    @BindView(R.id.activity_authentication_skip_TextView)
    TextView skipTextView;
    @BindView(R.id.activity_personal_car_owner_authentication_second_cargo_weight_EditText)
    EditText cargoWeightEditText;// 载货重量  单位---->吨
    @BindView(R.id.activity_personal_car_owner_authentication_second_confirm_Button)
    Button confirmButton;// 确定
    /**
     * Stays -1 when the intent has no "tagId" extra; it is copied onto the entity unchanged in
     * doConfirm.
     */
    private int tagId;
    private String roleCode;// 认证成功后使用的角色编码
    private VehicleLicenseBean vehicleLicenseBean;
    private TruckTypeLengthBean truckTypeLengthBean;
    private TruckTypeLengthBean.VehicleLengthListBean vehicleLengthListBean;
    private PersonalAuthenticationEntity personalAuthenticationEntity;

    /**
     * These "" initializers are overwritten in getIntentData, and getStringExtra yields null when
     * the extra is missing.
     */
    private String driveNumber = "";// 驾驶证号
    private String driveLicenceLevel = "";// 驾照级别
    /**
     * Both URLs hold the upload result, which carries a suffix for thumbnail loading; doConfirm
     * strips it with dropUrlSaltSuffix before sending. An empty value means no upload yet, and
     * isInputDataLegal rejects that.
     */
    private String vehicleLicenseNegativeUrl;// 行驶证副页url
    private String vehicleLicensePositiveUrl;// 行驶证主页url
    /**
     * True only when an existing personal_bean was passed in; doConfirm then marks the submission
     * as modified whenever no OCR result exists.
     */
    private boolean needReview;// 是否需要上报审核

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_car_owner_authentication_second_layout);
        // Binding has to come before getIntentData, because that method sets skipTextView's
        // visibility and may prefill the EditTexts.
        ButterKnife.bind(this);
        getIntentData(getIntent());
        // Requires the first-step entity in the intent; without it getUserName() here would throw.
        carOwnerNameTextView.setText(String.format("注：请上传所有人为%s的行驶证", personalAuthenticationEntity.getUserName()));
        setViewListeners();
    }

    private void getIntentData(Intent intent) {
        personalAuthenticationEntity = intent.getParcelableExtra("car_owner_authentication_first_entity");
        this.tagId = intent.getIntExtra("tagId", -1);
        roleCode = intent.getStringExtra("roleCode");
        this.driveNumber = intent.getStringExtra("driveNo");
        this.driveLicenceLevel = intent.getStringExtra("driveLicenceLevel");

        // The skip link is shown only when the caller passes has_skip = true.
        boolean has_Skip = intent.getBooleanExtra("has_skip", false);
        AuthPersonalBean authPersonalBean = intent.getParcelableExtra("personal_bean");
        if (has_Skip) {
            skipTextView.setVisibility(View.VISIBLE);
        } else {
            skipTextView.setVisibility(View.GONE);
        }

        // A non-null personal_bean means editing earlier data: its attributes prefill the form and
        // review is forced.
        if (authPersonalBean != null) {
            needReview = true;
            initUserInfoUI(authPersonalBean);
        }
    }

    private void initUserInfoUI(AuthPersonalBean authPersonalBean) {
        List<AttrsBean> attrs = authPersonalBean.getAttrs();
        // Attributes are matched by display name, and names not listed here are ignored. The
        // weight is parsed as whole kilograms and shown in tonnes by formatKG2TonWeight, which
        // reverses the ×1000 in doConfirm. A non-integer value makes parseInt throw.
        for (AttrsBean bean : attrs) {
            if (bean.getAttrName().equals("行驶证主页")) {
                vehicleLicensePositiveUrl = bean.getAttrValue();
            } else if (bean.getAttrName().equals("行驶证副页")) {
                vehicleLicenseNegativeUrl = bean.getAttrValue();
            } else if (bean.getAttrName().equals("车牌号")) {
                plateNumberEditText.setText(bean.getAttrValue());
            } else if (bean.getAttrName().equals("发动机号")) {
                engineNumberEditText.setText(bean.getAttrValue());
            } else if (bean.getAttrName().equals("载货重量")) {
                int weight = Integer.parseInt(bean.getAttrValue());
                cargoWeightEditText.setText(UnitFormatUtil.formatKG2TonWeight(weight));
            }
        }

        // Loads thumbnails of both pages from the prefilled URLs, with the default icon as
        // placeholder.
        ImageLoadUtil.loadImageByUrl(driveLicensePositiveLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(vehicleLicensePositiveUrl), R.drawable.ic_default_icon);
        ImageLoadUtil.loadImageByUrl(driveLicenseNegativeLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(vehicleLicenseNegativeUrl), R.drawable.ic_default_icon);
    }

    private void setViewListeners() {
        confirmButton.setOnClickListener(this);
        driveLicensePositiveLayout.setOnClickListener(this);
        driveLicenseNegativeLayout.setOnClickListener(this);
        truckTypeTextView.setOnClickListener(this);
        skipTextView.setOnClickListener(this);
        cargoWeightEditText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Every edit of the weight field is passed through APPUtil.limitInputThreeNumber,
                // which receives both the Editable and the field.
                APPUtil.limitInputThreeNumber(s, cargoWeightEditText);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Confirm does not submit directly: after validation it verifies the plate number, and
        // only initData's handling of that response calls doConfirm.
        if (v == confirmButton) {
            if (isInputDataLegal()) {
                getTruckInfo(plateNumberEditText.getText().toString());
            }
        } else if (v == truckTypeTextView) {
            // Request code 1010 returns the chosen type and length to onActivityResult.
            startActivityForResult(new Intent(PersonalCarOwnerAuthenticationSecondActivity.this, SelectCarTypeLengthActivity.class), 1010);
        } else if (v == driveLicensePositiveLayout) {
            // Tag 1006 comes back through mediaUploadCallBack, which starts the OCR camera flow.
            // The large-image URL lets the picker show the current upload.
            MultipleMediaUploadActivity.startMultipleMediaSelectActivity(this, MultipleMediaOption.get()
                            .setOnlyClick(true)
                            .setTag(1006)
                            .setMultipleMode(false)
                            .setMultipleFolderPath(FileUtil.getPicturePath())
                            .setLargeImageUrl(vehicleLicensePositiveUrl),
                    mediaUploadCallBack);
        } else if (v == driveLicenseNegativeLayout) {
            // Tag 1009 leads to the plain camera flow for the back page, which has no OCR.
            MultipleMediaUploadActivity.startMultipleMediaSelectActivity(this, MultipleMediaOption.get()
                            .setTag(1009).setOnlyClick(true).setMultipleMode(false)
                            .setLargeImageUrl(vehicleLicenseNegativeUrl),
                    mediaUploadCallBack);
        } else if (v == skipTextView) {
            // Skipping leaves without submitting anything and returns to a reset home screen.
            finish();
            HomeMainActivity.goBackHomeMainActivityAndReset(PersonalCarOwnerAuthenticationSecondActivity.this, true);
        }
    }

    /***
     * 选择或者拍摄行驶证
     */
    OnMultipleMediaUploadCallBack mediaUploadCallBack = (tag, entity, filePath) -> {
        // id 为 3 表示从相册选择
        boolean isAlbum = entity != null && entity.getId() == 3;
        // Tags match the request codes used in onActivityResult. The back-page case checks entity
        // for null before reading its id; the front-page case reads entity.getId() directly.
        switch (tag) {
            case 1009:// 拍摄或者选择行驶证副页
                recognitionGeneraLicense(FileUtil.getOCRVehicleLicenseBackFilePath(), 1009, isAlbum);
                break;
            case 1006:// 拍摄或者选择行驶证主页
                recognitionVehicleLicense(entity.getId() == 3);
                break;
        }
    };

    /***
     * 识别行驶证
     */
    private void recognitionVehicleLicense(boolean isAlbum) {
        // The camera opens only after the storage and camera permissions are granted. The
        // front-page flow also passes the OCR SDK license token and nativeEnable, which the
        // back-page flow does not.
        PermissionsUtil.requestPermission(this, PermissionGroupDefine.PERMISSION_SD_CARD_AND_CAMERA, new PermissionsUtil.OnPermissionCallbackImpl() {
            @Override
            public void onSuccess(String[] permissions) {
                Intent intent = new Intent(PersonalCarOwnerAuthenticationSecondActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getOCRVehicleLicenseFilePath());
                intent.putExtra("nativeToken", OCR.getInstance(APP.get()).getLicense());
                intent.putExtra("nativeEnable", true);
                intent.putExtra("contentType", "general");
                intent.putExtra("FromAlbum", isAlbum);
                // The photo is written to the fixed OCR vehicle-license path, and onActivityResult
                // reads it back from there under request code 34.
                startActivityForResult(intent, 34);
            }
        });
    }

    /***
     * 取得行驶证/驾驶证照片
     *
     * @param path 保存文件路径
     */
    protected void recognitionGeneraLicense(String path, int requestCode, boolean isAlbum) {
        // Shared camera launch without OCR extras; the result arrives under the given requestCode
        // and the photo under the given path.
        PermissionsUtil.requestPermission(PersonalCarOwnerAuthenticationSecondActivity.this, PermissionGroupDefine.PERMISSION_SD_CARD_AND_CAMERA, new PermissionsUtil.OnPermissionCallbackImpl() {
            @Override
            public void onSuccess(String[] permissions) {
                Intent intent = new Intent(PersonalCarOwnerAuthenticationSecondActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath", path);
                intent.putExtra("contentType", "general");
                intent.putExtra("FromAlbum", isAlbum);
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For both photo requests the file is read from its fixed output path, not from data; data
        // is only checked for null alongside RESULT_OK.
        if (requestCode == 34) {
            if (data != null && resultCode == RESULT_OK) {
                // 上传行驶证主页
                APPUtil.uploadFile(PersonalCarOwnerAuthenticationSecondActivity.this, new File(FileUtil.getOCRVehicleLicenseFilePath()), new OnUploadFileCallbackImpl() {

                    @Override
                    public void onCallBack(String filePath, float fileByteSize) {
                        // The URL is stored before recognition. If the OCR call fails, onFail
                        // clears it so validation asks for a new upload, and the thumbnail appears
                        // only after recognition succeeds in initData.
                        vehicleLicensePositiveUrl = filePath;

                        Map<String, String> map = new HashMap<>();
                        map.put("file_url", filePath);

                        Type typeToken = new TypeToken<BaseBean<VehicleLicenseBean>>() {
                        }.getType();
                        PresenterSingleton.get("api-base")
                                .doPostAction(PersonalCarOwnerAuthenticationSecondActivity.this, "ai/recognition/vehicle-license/", map, typeToken, PersonalCarOwnerAuthenticationSecondActivity.this);
                    }
                });

            }
        } else if (requestCode == 1009) {
            // The back page is uploaded and its thumbnail shown at once, with no recognition step.
            if (data != null && resultCode == RESULT_OK) {
                // 上传行驶证副页
                APPUtil.uploadFile(PersonalCarOwnerAuthenticationSecondActivity.this, new File(FileUtil.getOCRVehicleLicenseBackFilePath()), new OnUploadFileCallbackImpl() {

                    @Override
                    public void onCallBack(String filePath, float fileByteSize) {
                        vehicleLicenseNegativeUrl = filePath;
                        ImageLoadUtil.loadImageWithDefaultConfig(driveLicenseNegativeLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(vehicleLicenseNegativeUrl));
                    }
                });
            }
        } else if (requestCode == 1010) {
            // This branch ignores resultCode and returns early only on null data; doConfirm later
            // needs both parcelables set.
            if (data == null) return;
            Bundle bundle = data.getExtras();

            truckTypeLengthBean = bundle.getParcelable("truckTypeLengthBean");
            vehicleLengthListBean = bundle.getParcelable("truckLengthBean");
            // Shows the type name plus the length converted from millimetres, e.g. a stored 4200
            // becomes that type name followed by a value in metres.
            truckTypeTextView.setText(String.format("%s/%s米", truckTypeLengthBean.getVehicleTypeName(), UnitFormatUtil.millimeterToMeterReturnString(vehicleLengthListBean.getVehicleLength())));
        }
    }

    /**
     * Checks run in this order, and the first missing item shows its toast and returns false.
     * Weight is checked only for emptiness; it is parsed as a number in doConfirm.
     */
    private boolean isInputDataLegal() {
        if (TextUtils.isEmpty(vehicleLicensePositiveUrl)) {
            ToastUtil.showToastShort("请上传行驶证主页");
            return false;
        }
        if (TextUtils.isEmpty(vehicleLicenseNegativeUrl)) {
            ToastUtil.showToastShort("请上传行驶证副页");
            return false;
        }
        if (TextUtils.isEmpty(plateNumberEditText.getText())) {
            ToastUtil.showToastShort("请输入车牌号码");
            return false;
        }
        if (TextUtils.isEmpty(engineNumberEditText.getText())) {
            ToastUtil.showToastShort("请输入发动机号");
            return false;
        }
        if (TextUtils.isEmpty(truckTypeTextView.getText())) {
            ToastUtil.showToastShort("请选择车型车长");
            return false;
        }
        if (TextUtils.isEmpty(cargoWeightEditText.getEditableText())) {
            ToastUtil.showToastShort("请输入载货重量");
            return false;
        }
        return true;
    }

    /**
     * 确认信息并提交认证
     * 车牌号码、发动机号码与识别结果不一致，或车主姓名与行驶证所有人不一致时，标记为需要人工审核
     */
    private void doConfirm() {
        // Without an OCR result, the flag is false for fresh input and true when earlier data was
        // being edited.
        if (vehicleLicenseBean == null) {
            // 不是拍照识别的
            personalAuthenticationEntity.setModifiedFlag(false);
            if (needReview) {
                personalAuthenticationEntity.setModifiedFlag(true);
            }
        } else {
            // OCR识别行驶证，如果车牌号码、发动机号码，车主信息，有修改的话则需要人工审核。
            if (!vehicleLicenseBean.getPlateNumber().equals(plateNumberEditText.getText().toString())
                    || !vehicleLicenseBean.getEngineNo().equals(engineNumberEditText.getText().toString())) {// 车牌号码，发动机号码
                personalAuthenticationEntity.setModifiedFlag(true);
            }
            // An empty recognized owner name, or one that differs from the first-step user name,
            // also requires review.
            if (TextUtils.isEmpty(vehicleLicenseBean.getName()) || !personalAuthenticationEntity.getUserName().equals(vehicleLicenseBean.getName())) {
                personalAuthenticationEntity.setModifiedFlag(true);// 车主姓名
            }
        }

        // Each AttrsBean takes a display name, a value and a key; the type and length entries also
        // carry the ids chosen in SelectCarTypeLengthActivity.
        personalAuthenticationEntity.setTagId(tagId);
        personalAuthenticationEntity.setVehicleFrontImage(ThumbnailUtil.dropUrlSaltSuffix(vehicleLicensePositiveUrl));// 行驶证主页
        List<AttrsBean> attrsBeans = new ArrayList<>();
        attrsBeans.add(new AttrsBean("驾驶证号", driveNumber, "driveNo"));// 驾驶证号
        attrsBeans.add(new AttrsBean("驾照级别", driveLicenceLevel, "driveLicenceLevel"));// 驾照级别
        attrsBeans.add(new AttrsBean("行驶证主页", ThumbnailUtil.dropUrlSaltSuffix(vehicleLicensePositiveUrl), "vehicleFrontImage"));
        attrsBeans.add(new AttrsBean("行驶证副页", ThumbnailUtil.dropUrlSaltSuffix(vehicleLicenseNegativeUrl), "vehicleBackImage"));
        attrsBeans.add(new AttrsBean("车牌号", plateNumberEditText.getText().toString(), "vehicleNo"));
        attrsBeans.add(new AttrsBean("发动机号", engineNumberEditText.getText().toString(), "engineNo"));
        attrsBeans.add(new AttrsBean("车型", truckTypeLengthBean.getVehicleTypeName(), "vehicleType", truckTypeLengthBean.getId()));// 车型
        attrsBeans.add(new AttrsBean("车长", UnitFormatUtil.millimeterToMeterReturnString(vehicleLengthListBean.getVehicleLength()), "vehicleLength", vehicleLengthListBean.getId()));// 车长
        // Tonnes typed by the user are converted to kilograms: "2.5" gives 2500, and longValue
        // drops any fraction, so "1.2345" gives 1234. Text that is not a number makes BigDecimal
        // throw.
        long cargoWeight = new BigDecimal(cargoWeightEditText.getText().toString()).multiply(new BigDecimal(1000)).longValue();// kg
        attrsBeans.add(new AttrsBean("载货重量", String.valueOf(cargoWeight), "payload"));// 载货重量
        personalAuthenticationEntity.setAttrs(attrsBeans);

        Type typeToken = new TypeToken<BaseBean<Object>>() {
        }.getType();
        // The whole entity, including the attrs just set, is posted as JSON; success is handled in
        // initData under "user/auth/".
        PresenterSingleton.get("api-user").doPostAction(this, "user/auth/", JsonUtil.objectToJson(personalAuthenticationEntity), typeToken, this);
    }

    @Override
    public void onFail(String api, BaseBean baseBean) {
        // Only a failed recognition clears the front-page URL; other failures just show the server
        // message.
        if ("ai/recognition/vehicle-license/".equals(api)) {
            vehicleLicensePositiveUrl = "";
        }
        ToastUtil.showToastShort(baseBean.getMessage());
    }

    @Override
    public <T> void initData(String api, T data) {
        if ("ai/recognition/vehicle-license/".equals(api)) {
            // A null recognition result leaves the fields and vehicleLicenseBean as they were, so
            // the photo counts as uploaded but not recognized.
            if (data == null) return;
            vehicleLicenseBean = (VehicleLicenseBean) data;
            ImageLoadUtil.loadImageWithDefaultConfig(driveLicensePositiveLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(vehicleLicensePositiveUrl));
            plateNumberEditText.setText(vehicleLicenseBean.getPlateNumber());
            engineNumberEditText.setText(vehicleLicenseBean.getEngineNo());
        } else if (api.equals("app/vehicle/number/verify/")) {// 验证车牌号
            // A successful plate check goes straight to the submission; its response data is not
            // used.
            doConfirm();
        } else if (api.equals("user/auth/")) {// 认证提交成功
            ToastUtil.showToastShort("认证成功");
            // Applies the role code received in the intent to the cached user before returning
            // home.
            UserSingleton.get().getUserBean().setRoleCode(roleCode);
            HomeMainActivity.goBackHomeMainActivityAndReset(PersonalCarOwnerAuthenticationSecondActivity.this, true);
        }
    }

    /***
     * 验证车牌号
     */
    private void getTruckInfo(String numberString) {
        // Sends the plate as the vehicle_number query parameter of a GET on the api-tms service.
        Map<String, String> params = new HashMap<>();
        params.put("vehicle_number", numberString);
        Type typeToken = new TypeToken<BaseBean<CheckTruckInfoBean>>() {
        }.getType();
        PresenterSingleton.get("api-tms").doGetData(this, "app/vehicle/number/verify/", params, typeToken, this);
    }
}
