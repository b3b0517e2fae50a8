/*
 * Collects a driver's vehicle-license photos and truck details and submits them as a vehicle-owner
 * authentication. The front photo goes through camera capture, upload and server-side recognition,
 * which pre-fills the plate and engine numbers; the back photo is only captured and uploaded.
 * Confirming runs local checks, then a plate lookup on "api-tms", whose success triggers
 * doConfirm's POST to user/auth/, then a role fetch that updates the cached user and returns home.
 * The activity is the callback for every request, and initData and onFail branch on the url.
 */
package com.sytevan.app.ui.account.activity;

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

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.base.APP;
import com.sytevan.app.bean.CheckTruckInfoBean;
import com.sytevan.app.bean.TruckTypeLengthBean;
import com.sytevan.app.bean.account.AttrsBean;
import com.sytevan.app.bean.account.RoleBean;
import com.sytevan.app.bean.entity.ChangePersonalCarOwnerEntity;
import com.sytevan.app.bean.ocr.VehicleLicenseBean;
import com.sytevan.app.tools.define.PermissionGroupDefine;
import com.sytevan.app.tools.singleton.ThumbnailUtil;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.OnUploadFileCallbackImpl;
import com.sytevan.app.tools.utils.UnitFormatUtil;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.multimedia.MultipleItemEntity;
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

public class ChangePersonalCarOwnerAuthenticationActivity extends BaseActivity implements View.OnClickListener, BaseViewInterface {
    @BindView(R.id.change_personal_car_owner_authentication_second_drive_license_positive_Layout)
    GroupImageTextLayout driveLicensePositiveLayout;
    @BindView(R.id.change_personal_car_owner_authentication_second_drive_license_negative_Layout)
    GroupImageTextLayout driveLicenseNegativeLayout;
    @BindView(R.id.change_personal_car_owner_authentication_second_car_owner_name_TextView)
    TextView carOwnerNameTextView;
    @BindView(R.id.change_personal_car_owner_authentication_second_plate_number_EditText)
    EditText plateNumberEditText;
    @BindView(R.id.change_personal_car_owner_authentication_second_engine_number_EditText)
    EditText engineNumberEditText;
    @BindView(R.id.change_personal_car_owner_authentication_second_truck_type_TextView)
    TextView truckTypeTextView;
    @BindView(R.id.change_personal_car_owner_authentication_second_cargo_weight_EditText)
    EditText cargoWeightEditText;
    @BindView(R.id.change_personal_car_owner_authentication_second_confirm_Button)
    Button confirmButton;

    /**
     * vehicleLicenseBean is set only by a non-null recognition response. It stays null when the
     * front photo was never recognized, and doConfirm then sends the modified flag as false.
     */
    private VehicleLicenseBean vehicleLicenseBean;
    /**
     * These two URLs are set by the upload callbacks. An empty or null value means that side has
     * not been uploaded, and isInputDataLegal rejects it.
     */
    private String vehicleLicensePositiveUrl;
    private String vehicleLicenseNegativeUrl;
    /**
     * The driver fields come only from the launching intent and are passed into the authentication
     * request unchanged.
     */
    private String driveNumber;
    private String driverName;
    private String driveLevel;
    private String drivePhoto;
    private String driverFace;
    /**
     * The truck type and length are set together by the 1010 result. doConfirm dereferences both,
     * and it relies on the truck-type text being non-empty, which only that same branch fills in.
     */
    private TruckTypeLengthBean truckTypeLengthBean;
    private TruckTypeLengthBean.VehicleLengthListBean vehicleLengthListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_personal_car_owner_authentication_layout);
        ButterKnife.bind(this);

        getIntentData(getIntent());
        // driverName is read from the "name" extra by getIntentData just above, so that call must
        // come first. A missing extra is formatted as the text "null".
        carOwnerNameTextView.setText(String.format("注：请上传所有人为%s的行驶证", driverName));
        setViewListeners();
    }

    private void getIntentData(Intent intent) {
        driverName = intent.getStringExtra("name");
        driveNumber = intent.getStringExtra("driveNumber");
        driveLevel = intent.getStringExtra("driveLevel");
        drivePhoto = intent.getStringExtra("drivePhoto");
        driverFace = intent.getStringExtra("driverFace");
    }

    private void setViewListeners() {
        confirmButton.setOnClickListener(this);
        driveLicensePositiveLayout.setOnClickListener(this);
        driveLicenseNegativeLayout.setOnClickListener(this);
        truckTypeTextView.setOnClickListener(this);
        // Every edit is passed to APPUtil.limitInputThreeNumber. doConfirm later parses whatever
        // text remains as a BigDecimal.
        cargoWeightEditText.addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                APPUtil.limitInputThreeNumber(s, cargoWeightEditText);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Confirm does not submit directly. It checks the fields, then asks the server to
            // verify the plate, and doConfirm runs only when initData receives that verification.
            if (isInputDataLegal()) {
                getTruckInfo(plateNumberEditText.getText().toString());
            }
        } else if (v == truckTypeTextView) {
            startActivityForResult(new Intent(this, SelectCarTypeLengthActivity.class), 1010);
        } else if (v == driveLicensePositiveLayout) {
            // Tag 1006 here and tag 1009 below come back as requestCode in mediaUploadCallBack,
            // which is how the front and back flows are told apart. Only the front passes a folder
            // path. Each side passes its current URL as the large image.
            MultipleMediaUploadActivity.startMultipleMediaSelectActivity(this, MultipleMediaOption.get()
                    .setOnlyClick(true).setTag(1006).setMultipleMode(false)
                    .setMultipleFolderPath(FileUtil.getPicturePath()).setLargeImageUrl(vehicleLicensePositiveUrl), mediaUploadCallBack);
        } else if (v == driveLicenseNegativeLayout) {
            MultipleMediaUploadActivity.startMultipleMediaSelectActivity(this, MultipleMediaOption.get()
                    .setTag(1009).setOnlyClick(true).setMultipleMode(false).setLargeImageUrl(vehicleLicenseNegativeUrl), mediaUploadCallBack);
        }
    }

    /**
     * The picker callback does not upload anything itself. It starts the camera step for the
     * chosen side, and the upload happens in onActivityResult.
     */
    OnMultipleMediaUploadCallBack mediaUploadCallBack = new OnMultipleMediaUploadCallBack(){
        @Override
        public void onCallback(int requestCode, MultipleItemEntity rootEntity, String uploadFilePath) {
            boolean fromAlbum = false;

            // entity id 3 marks a picture chosen from the album
            if (rootEntity != null) {
                fromAlbum = rootEntity.getId() == 3;
            }

            if (requestCode == 1009) {
                // The back side reuses its tag 1009 as the camera request code, so
                // onActivityResult's 1009 branch handles the captured back photo.
                recognitionGeneraLicense(FileUtil.getOCRVehicleLicenseBackFilePath(), 1009, fromAlbum);
            } else if (requestCode == 1006) {
                recognitionVehicleLicense(rootEntity.getId() == 3);
            }
        }
    };

    /**
     * The camera is started only from onSuccess, so without the storage and camera permissions
     * this flow goes no further. The requestCode argument is passed straight through to
     * startActivityForResult.
     */
    protected void recognitionGeneraLicense(final String path, final int requestCode, final boolean isAlbum) {
        PermissionsUtil.requestPermission(this, PermissionGroupDefine.PERMISSION_SD_CARD_AND_CAMERA,
                new PermissionsUtil.OnPermissionCallbackImpl() {
            @Override
            public void onSuccess(String[] permission) {
                Intent intent = new Intent(ChangePersonalCarOwnerAuthenticationActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath", path);
                intent.putExtra("contentType", "general");
                intent.putExtra("FromAlbum", isAlbum);
                startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Unlike the back side, the front side passes the OCR SDK's license token and enables native
     * mode. It writes to the vehicle-license file path and uses result code 34.
     */
    private void recognitionVehicleLicense(final boolean isAlbum) {
        PermissionsUtil.requestPermission(this, PermissionGroupDefine.PERMISSION_SD_CARD_AND_CAMERA,
                new PermissionsUtil.OnPermissionCallbackImpl() {
            @Override
            public void onSuccess(String[] permission) {
                Intent intent = new Intent(ChangePersonalCarOwnerAuthenticationActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getOCRVehicleLicenseFilePath());
                intent.putExtra("nativeToken", OCR.getInstance(APP.get()).getLicense());
                intent.putExtra("nativeEnable", true);
                intent.putExtra("contentType", "general");
                intent.putExtra("FromAlbum", isAlbum);
                startActivityForResult(intent, 34);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 34) {
            // The upload runs only when the camera returned data with RESULT_OK. It reads the same
            // file path that CameraActivity was told to write.
            if (data != null && resultCode == RESULT_OK) {
                APPUtil.uploadFile(this, new File(FileUtil.getOCRVehicleLicenseFilePath()), new OnUploadFileCallbackImpl() {
                    @Override
                    public void onCallBack(String networkUrl, float progress) {
                        // The URL is stored before recognition is requested so that initData can
                        // load the thumbnail from it and onFail can clear it.
                        vehicleLicensePositiveUrl = networkUrl;
                        Map<String, String> params = new HashMap<>();
                        params.put("file_url", networkUrl);

                        Type type = new TypeToken<BaseBean<VehicleLicenseBean>>() {}.getType();
                        PresenterSingleton.get("api-base").doPostAction(ChangePersonalCarOwnerAuthenticationActivity.this,
                                "ai/recognition/vehicle-license/", params, type, ChangePersonalCarOwnerAuthenticationActivity.this);
                    }
                });

            }
        } else if (requestCode == 1009) {
            // The back photo is uploaded and shown as a thumbnail, but it is never sent for
            // recognition.
            APPUtil.uploadFile(this, new File(FileUtil.getOCRVehicleLicenseBackFilePath()), new OnUploadFileCallbackImpl() {
                @Override
                public void onCallBack(String networkUrl, float progress) {
                    vehicleLicenseNegativeUrl = networkUrl;
                    ImageLoadUtil.loadImageWithDefaultConfig(driveLicenseNegativeLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(networkUrl));
                }
            });
        } else if (requestCode == 1010) {
            // With no data returned, any earlier truck selection stays as it was.
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            truckTypeLengthBean = bundle.getParcelable("truckTypeLengthBean");
            vehicleLengthListBean = bundle.getParcelable("truckLengthBean");

            // The text set here is what isInputDataLegal checks to decide whether a type and
            // length were chosen.
            truckTypeTextView.setText(String.format("%s/%s米", truckTypeLengthBean.getVehicleTypeName(),
                    UnitFormatUtil.millimeterToMeterReturnString(vehicleLengthListBean.getVehicleLength())));
        }
    }

    /**
     * Checks run in order: front URL, back URL, plate, engine number, truck type text, cargo
     * weight. The first empty item shows a toast and returns false. Plate and engine may have been
     * typed by hand or filled in by recognition.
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

    private void doConfirm() {
        ChangePersonalCarOwnerEntity entity = new ChangePersonalCarOwnerEntity();
        // Without a recognition result, the flag is false. With one, it is set to true when the
        // plate or engine text differs from what was recognized, or when the recognized owner name
        // is empty or is not driverName. Otherwise it is left unset here.
        if (vehicleLicenseBean == null) {
            entity.setModifiedFlag(false);
        } else {
            // Any edit after the pre-fill counts as a change. For example, a recognized engine
            // number "X100" edited to "X101" sets the flag.
            if (!vehicleLicenseBean.getPlateNumber().equals(plateNumberEditText.getText().toString()) ||
                    !vehicleLicenseBean.getEngineNo().equals(engineNumberEditText.getText().toString())) {
                entity.setModifiedFlag(true);
            }

            if (TextUtils.isEmpty(vehicleLicenseBean.getName()) || !driverName.equals(vehicleLicenseBean.getName())) {
                entity.setModifiedFlag(true);
            }
        }

        entity.setVehicleFrontImage(vehicleLicensePositiveUrl);
        entity.setDriveImage(drivePhoto);
        entity.setFaceImage(driverFace);
        entity.setAuthType(2);
        entity.setUserName(driverName);

        // Each attribute carries a label, a value and a key. The type and length attributes also
        // carry the ids that came from the picker.
        List<AttrsBean> attrsBeans = new ArrayList<>();
        attrsBeans.add(new AttrsBean("驾驶证号", driveNumber, "driveNo"));
        attrsBeans.add(new AttrsBean("驾照级别", driveLevel, "driveLicenceLevel"));
        attrsBeans.add(new AttrsBean("行驶证副页", vehicleLicenseNegativeUrl, "vehicleBackImage"));
        attrsBeans.add(new AttrsBean("车牌号", plateNumberEditText.getText().toString(), "vehicleNo"));
        attrsBeans.add(new AttrsBean("发动机号", engineNumberEditText.getText().toString(), "engineNo"));
        attrsBeans.add(new AttrsBean("车型", truckTypeLengthBean.getVehicleTypeName(), "vehicleType", truckTypeLengthBean.getId()));
        attrsBeans.add(new AttrsBean("车长", UnitFormatUtil.millimeterToMeterReturnString(vehicleLengthListBean.getVehicleLength()), "vehicleLength", vehicleLengthListBean.getId()));
        // The cargo weight is scaled by 1000 and truncated to a whole number. For example, "2.5"
        // becomes 2500, and "2.5005" becomes 2500.5 and then 2500.
        attrsBeans.add(new AttrsBean("载货重量", String.valueOf(new BigDecimal(cargoWeightEditText.getText().toString()).multiply(new BigDecimal(1000)).longValue()), "payload"));
        entity.setAttrs(attrsBeans);

        Type type = new TypeToken<BaseBean<Object>>() {}.getType();
        // The entity is sent as a JSON body. Its response data is ignored, and only success moves
        // on to the role fetch in initData.
        PresenterSingleton.get("api-user").doPostAction(this, "user/auth/", JsonUtil.objectToJson(entity), type, this);
    }

    @Override
    public void onFail(String url, BaseBean obj) {
        if ("ai/recognition/vehicle-license/".equals(url)) {
            // Clearing the front URL after a failed recognition makes isInputDataLegal reject the
            // form until the front photo is uploaded again.
            vehicleLicensePositiveUrl = "";
        }

        ToastUtil.showToastShort(obj.getMessage());
    }

    @Override
    public <T> void initData(String url, T data) {
        if ("ai/recognition/vehicle-license/".equals(url)) {
            // A null recognition result leaves the fields as typed and keeps any earlier bean.
            if (data == null)
                return;

            vehicleLicenseBean = (VehicleLicenseBean) data;
            ImageLoadUtil.loadImageWithDefaultConfig(driveLicensePositiveLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(vehicleLicensePositiveUrl));
            plateNumberEditText.setText(vehicleLicenseBean.getPlateNumber());
            engineNumberEditText.setText(vehicleLicenseBean.getEngineNo());
        } else if (url.equals("app/vehicle/number/verify/")) {
            // A successful plate verification is the only trigger for doConfirm. The verification
            // data itself is not read.
            doConfirm();
        } else if (url.equals("user/auth/")) {
            Type type = new TypeToken<BaseBean<List<RoleBean>>>() {}.getType();
            // After authentication succeeds, the user's roles are fetched again so the cached user
            // reflects the new role.
            PresenterSingleton.get("api-user").doGetData(this, "user/role/", type, this);
        } else if (url.equals("user/role/")) {
            List<RoleBean> roleBeans = (List<RoleBean>) data;
            // Only the first role's code is copied into the cached user. An empty or null list
            // leaves the code unchanged, but the success toast and the return home still happen.
            if (roleBeans != null && roleBeans.size() > 0) {
                UserSingleton.get().getUserBean().setRoleCode(roleBeans.get(0).getRoleCode());
            }
            ToastUtil.showToastShort("认证成功");
            HomeMainActivity.goBackHomeMainActivityAndReset(this, true);
        }
    }

    /**
     * The plate is verified with a GET on "api-tms". A failure goes to onFail, which shows the
     * message and stops the submission chain.
     */
    private void getTruckInfo(String plateNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("vehicle_number", plateNumber);

        Type type = new TypeToken<BaseBean<CheckTruckInfoBean>>() {}.getType();
        PresenterSingleton.get("api-tms").doGetData(this, "app/vehicle/number/verify/", params, type, this);
    }
}
