/*
 * Runs a face liveness check and hands the captured face image back to a caller through a
 * callback. gotoFaceIdentify asks for permissions, parks the caller's OnFaceCallBack in the static
 * listenersMap under a time-based key, and launches this activity with that key and the compare
 * flag in the Intent. onCreate shows one of two layouts: the user info and location panel in
 * compare mode, or the bottom tips otherwise. It then configures the face SDK. When liveness
 * finishes, onLivenessCompletion saves the best image and uploads it; in compare mode it also
 * posts the uploaded URL for a face comparison before calling back with the URL and a score.
 */
package com.sytevan.app.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.bean.account.AuthPersonalBean;
import com.sytevan.app.bean.ocr.FaceIdentifyResultsBean;
import com.sytevan.app.tools.define.PermissionGroupDefine;
import com.sytevan.app.tools.define.RoleCodeDefine;
import com.sytevan.app.tools.singleton.GPSLocationSingleton;
import com.sytevan.app.tools.singleton.ThumbnailUtil;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.OnUploadFileCallback;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.StatusBarUtil;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.dialog.CommProgressDialog;
import com.sytevan.lib.dialog.OnDialogViewClickListener;
import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.util.ImageLoadUtil;
import com.sytevan.lib.tools.util.ToastUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人脸识别页面
 */
public class NewFaceIdentifyActivity extends FaceLivenessActivity implements BaseViewInterface {

    public static final String licenseID = "YOUR_FACE_LICENSE_ID"; // 人脸识别 License ID
    public static final String licenseFileName = "idl-license.face-android";

    /**
     * Intent extra names: gotoFaceIdentify writes both and onCreate reads them back, so the two
     * must stay in step.
     */
    public static final String EXTRA_listenerKey = "listenerKey";
    public static final String EXTRA_isNeedCompare = "isNeedCompare";

    /**
     * 人脸识别监听
     */
    public interface OnFaceCallBack {
        /**
         * Called at most once per launch. url is what the upload returned; score is the upload's
         * own score when no comparison was asked for, and otherwise comes from the face comparison
         * result.
         */
        void onSuccess(String url, float score);
    }

    /**
     * Callback objects cannot travel inside an Intent, so they wait here under the string passed
     * as EXTRA_listenerKey. Being static, the map outlives each activity instance, so every exit
     * path has to remove its entry.
     */
    private static Map<String, OnFaceCallBack> listenersMap = new HashMap<>();
    private String listenerKey;
    private boolean isNeedCompare = false; // 是否需要进行人脸对比

    private CommProgressDialog commProgressDialog;

    /**
     * @param context      context
     * @param faceCallBack callback
     */
    public static void gotoFaceIdentify(final Context context, final boolean isNeedCompare, final OnFaceCallBack faceCallBack) {
        // The activity is launched only from the permission success callback. On refusal only a
        // toast appears, and faceCallBack is never stored or invoked.
        PermissionsUtil.requestPermission(context, PermissionGroupDefine.PERMISSION_LOCATION_AND_WRITE_AND_CAMERA, new PermissionsUtil.OnPermissionCallback() {
            @Override
            public void onSuccess(String[] permission) {
                Intent intent = new Intent(context, NewFaceIdentifyActivity.class);
                // The key is the current time in milliseconds. Two launches in the same
                // millisecond get the same key, and the later put replaces the earlier callback.
                String key = String.valueOf(System.currentTimeMillis());
                intent.putExtra(EXTRA_listenerKey, key);
                listenersMap.put(key, faceCallBack);
                intent.putExtra(EXTRA_isNeedCompare, isNeedCompare);
                // Starting an activity from a non-Activity context, such as an application
                // context, requires FLAG_ACTIVITY_NEW_TASK because there is no existing task to
                // join.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }

            @Override
            public void onRefused(String[] permission) {
                ToastUtil.showToastShort("您拒绝了权限，导致无法确权");

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageView(this, null);

        // If the activity is started without gotoFaceIdentify, the defaults are false for compare
        // and a null key; a null key simply finds no callback in the map.
        isNeedCompare = getIntent().getBooleanExtra(EXTRA_isNeedCompare, false);
        listenerKey = getIntent().getStringExtra(EXTRA_listenerKey);

        // Created once here and reused by the upload and comparison steps in onLivenessCompletion,
        // which show, retitle and dismiss it.
        commProgressDialog = CommProgressDialog.with(this).setTitle("正在上传图片...").create();

        if (isNeedCompare) {
            bottomTipsLayout.setVisibility(View.GONE); // 用户信息和底部tips不可兼得

            // The reverse-geocoded address fills locationTextView when it arrives;
            // onGeocodeSearched only shows a toast.
            GPSLocationSingleton.get().getLocation(this, new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    locationTextView.setText("收货定位: ".concat(regeocodeResult.getRegeocodeAddress().getFormatAddress()));
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    ToastUtil.showToastShort("定位失败");
                }
            });

            RelativeLayout.LayoutParams avatarLp = (RelativeLayout.LayoutParams) avatarImageView.getLayoutParams();
            // The avatar is a square whose side is 21% of screen width. Its top margin centres it
            // in a band 16% of screen height tall, shifted down by 3.9% of the height. For a
            // 1080×1920 screen: side = 226, and top = (307.2 − 226.8) / 2 + 74.88 = 115 after
            // truncation.
            avatarLp.height = (int) (mScreenWidth * 0.21);
            avatarLp.width = (int) (mScreenWidth * 0.21);
            avatarLp.setMargins(dp2px(this, 20), (int) ((mScreenHeight * 0.16 - mScreenWidth * 0.21) / 2 + mScreenHeight * 0.039), 0, 0);
            avatarImageView.setLayoutParams(avatarLp);

            RelativeLayout.LayoutParams infoLp = (RelativeLayout.LayoutParams) infoRelativeLayout.getLayoutParams();
            infoLp.height = (int) (mScreenHeight * 0.2);
            infoRelativeLayout.setLayoutParams(infoLp);

            // An empty face image URL in UserSingleton means the auth info is not cached yet. In
            // that case it is fetched from user/auth/ and the panel is filled in initData;
            // otherwise the cached name, role and avatar are shown right away.
            if (TextUtils.isEmpty(UserSingleton.get().getFaceImageUrl())) {
                Type authType = new TypeToken<BaseBean<AuthPersonalBean>>() {
                }.getType();
                PresenterSingleton.get("api-user").doGetData(this, "user/auth/", authType, this);
            } else {
                nameTextView.setText("姓名： ".concat(UserSingleton.get().getUsername()));
                roleTextView.setText("角色： " + RoleCodeDefine.getRoleName(UserSingleton.get().getRoleCode()));
                ImageLoadUtil.loadCircleImageWithDefault(avatarImageView, ThumbnailUtil.getSaltThumbUrl(UserSingleton.get().getFaceImageUrl()), R.drawable.ic_mine_avatar_default);
            }

            // Offsets scale with screen height. For a 1920-pixel-high screen the location line
            // gets 0.32 × 1920 = 614 and the info panel gets 0.11 × 1920 = 211.
            setViewLayoutParams(locationTextView, true, (int) (mScreenHeight * 0.11 + mScreenHeight * 0.21)); // 位置信息
            setViewLayoutParams(infoRelativeLayout, true, (int) (mScreenHeight * 0.11)); // 用户信息
            locationTextView.setVisibility(View.VISIBLE);
            infoRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            locationTextView.setVisibility(View.GONE);
            infoRelativeLayout.setVisibility(View.GONE);
            setViewLayoutParams(bottomTipsLayout, false, (int) (mScreenHeight * 0.11));
            bottomTipsLayout.setVisibility(View.VISIBLE);
        }

        // 以下是人脸识别的配置
        faceIdentifyConfig();
    }

    @Override
    public <T> void initData(String tag, T data) {
        // Handles only the user/auth/ response requested in onCreate. The result is stored into
        // UserSingleton first and then read back, so the panel shows the same values a later
        // launch finds cached.
        if (TextUtils.equals(tag, "user/auth/")) {
            AuthPersonalBean bean = (AuthPersonalBean) data;
            UserSingleton.get().setAuthInfo(bean.getAuthStatus(), bean.getUserName(), bean.getRoleCode(), bean.getFaceImage());

            nameTextView.setText("姓名： ".concat(UserSingleton.get().getUsername()));
            roleTextView.setText("角色： " + RoleCodeDefine.getRoleName(UserSingleton.get().getRoleCode()));


            ImageLoadUtil.loadCircleImageWithDefault(avatarImageView, ThumbnailUtil.getSaltThumbUrl(UserSingleton.get().getFaceImageUrl()), R.drawable.ic_mine_avatar_default);
        }
    }

    @Override
    public void onFail(String tag, BaseBean bean) {
        // Any failed request made with this activity as the view (here only user/auth/) ends in a
        // toast, and the face flow carries on.
        ToastUtil.showToastShort(bean.getMessage());
    }

    private void faceIdentifyConfig() {
        // initialize has to run before getFaceConfig. The config object is changed in place and
        // handed back through setFaceConfig at the end.
        FaceSDKManager.getInstance().initialize(this, licenseID, licenseFileName);

        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        // SDK初始化已经设置完默认参数（推荐参数），您也根据实际需求进行数值调整

        // 设置活体动作，通过 设置list LivenessTypeEnum.Eye, LivenessTypeEnum.Mouth,
        // LivenessTypeEnum.HeadUp, LivenessTypeEnum.HeadDown, LivenessTypeEnum.HeadLeft,
        // LivenessTypeEnum.HeadRight
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        // These four actions form the pool. With random on and a count of 1, each session asks for
        // a single action drawn from them.
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.HeadDown);
        livenessList.add(LivenessTypeEnum.HeadLeft);
        livenessList.add(LivenessTypeEnum.HeadRight);
        faceConfig.setLivenessTypeList(livenessList);
        // 设置活体动作是否随机 boolean
        faceConfig.setLivenessRandom(true);

        faceConfig.setLivenessRandomCount(1); //  设置活体数量

        // 是否开启质量检测
        faceConfig.setCheckFaceQuality(true);


        // 设置可检测的最小人脸尺寸
        faceConfig.setMinFaceSize(200);
        /**
         * 设置人脸yaw最大阈值。值越大，允许检测到的人脸角度越侧身
         */
        faceConfig.setHeadYawValue(10);
        /**
         * 设置人脸pitch最大阈值。值越大，允许检测到的人脸角度越俯仰
         */

        faceConfig.setHeadPitchValue(10);
        /**
         * 设置人脸roll最大阈值。值越大，允许检测到的人脸角度越倾斜
         */
        faceConfig.setHeadRollValue(10);


        /**
         * 设置模糊度阈值,模糊判断
         */
        faceConfig.setBlurnessValue(0.2f);
        /**
         * 设置光照阈值,光照判断
         */
        faceConfig.setBrightnessValue(40f);
        /**
         * 设置遮挡阈值，完整度判断
         */
        faceConfig.setOcclusionValue(0.5f);
        /**
         * 设置抠图的扩充图大小
         */
        faceConfig.setCropFaceValue(400);

        // 设置人脸解码线程数
        faceConfig.setFaceDecodeNumberOfThreads(3);
        // 设置声音开关
        faceConfig.setSound(true);
        faceConfig.setNotFaceValue(0.8f);
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
    }


    /**
     * Decodes the base64 text from the SDK's image map into bytes and then into a Bitmap.
     */
    private static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, 2);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        // The parent handles its own completion work first. This override then acts only on OK and
        // the three timeout statuses; other statuses get no handling here.
        super.onLivenessCompletion(status, message, base64ImageMap);
        switch (status) {
            case OK:
                if (base64ImageMap != null && base64ImageMap.size() > 0) {
                    for (String key : base64ImageMap.keySet()) {
                        // HashMap order is unspecified, so the image used is the first key
                        // starting with best in iteration order, and the break below stops after
                        // it. If no key matches, nothing is uploaded and the activity stays open.
                        if (key.toLowerCase().startsWith("best")) { // 只处理第一张以best开头的图片
                            Bitmap photo = base64ToBitmap(base64ImageMap.get(key));
                            // Always written to the same file name, so each run overwrites the
                            // previous image. A null result means the write failed, and the error
                            // dialog closes the activity.
                            File faceFile = ImageLoadUtil.writeBitmapToFile(photo, FileUtil.getPicturePath() + "faceIdentify.jpg");
                            if (faceFile == null) {
                                CommAlertDialog.showAlertDialog(this, "人脸识别出错，请尝试重新识别", new OnDialogViewClickListener() {
                                    @Override
                                    public void onViewClick(Dialog dialog, View view, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                return;
                            }

                            commProgressDialog.show();

                            // The upload's callbacks decide how the activity ends. Success goes
                            // through the comparison or straight to the caller; failure shows the
                            // error message and finishes once the dialog is tapped.
                            APPUtil.uploadFile(null, faceFile, new OnUploadFileCallback() {
                                @Override
                                public void onCallBack(final String url, final float score) {
                                    if (isNeedCompare) {
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("image", url);
                                        // The comparison request sends the uploaded URL and the
                                        // current user's id as a string. The score passed to the
                                        // caller then comes from resultsBean, not from the upload.
                                        params.put("user_id", "" + UserSingleton.get().getUserId());
                                        Type resultType = new TypeToken<BaseBean<FaceIdentifyResultsBean>>(){}.getType();
                                        PresenterSingleton.get("api-base").doPostAction(
                                                "ai/face/",
                                                params,
                                                resultType,
                                                new BaseViewInterface() {
                                                    @Override
                                                    public <T> void initData(String tag, T data) {
                                                        final FaceIdentifyResultsBean resultsBean = (FaceIdentifyResultsBean)data;

                                                        commProgressDialog.dismiss();
                                                        // Removing the callback before calling it means a
                                                        // second completion for the same key finds nothing,
                                                        // so the caller is notified at most once.
                                                        OnFaceCallBack faceCallBack = listenersMap.remove(listenerKey);
                                                        if (faceCallBack != null) {
                                                            faceCallBack.onSuccess(url, resultsBean.getScore());
                                                        }
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onFail(String tag, BaseBean bean) {
                                                        commProgressDialog.dismiss();
                                                        CommAlertDialog.showAlertDialog(NewFaceIdentifyActivity.this, bean.getMessage(), new OnDialogViewClickListener() {
                                                            @Override
                                                            public void onViewClick(Dialog dialog, View view, int which) {
                                                                listenersMap.remove(listenerKey);
                                                                dialog.dismiss();
                                                                finish();
                                                            }
                                                        });
                                                    }
                                                });

                                        // Changes the title only if the dialog is still showing
                                        // once the comparison request has been issued.
                                        if (commProgressDialog != null && commProgressDialog.isShowing()) {
                                            commProgressDialog.setTitleText("正在进行人脸比对");
                                        }
                                    } else {
                                        // Without comparison, the upload's own score is passed
                                        // through unchanged.
                                        commProgressDialog.dismiss();
                                        OnFaceCallBack faceCallBack = listenersMap.remove(listenerKey);
                                        if (faceCallBack != null) {
                                            faceCallBack.onSuccess(url, score);
                                        }
                                        finish();
                                    }
                                }

                                @Override
                                public void onFail(String errorMessage) {
                                    commProgressDialog.dismiss();
                                    CommAlertDialog.showAlertDialog(NewFaceIdentifyActivity.this, errorMessage, new OnDialogViewClickListener() {
                                        @Override
                                        public void onViewClick(Dialog dialog, View view, int which) {
                                            listenersMap.remove(listenerKey);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                                }
                            });
                            break;
                        }
                    }
                }
                break;
            // All three timeout statuses share one dialog. Closing it finishes the activity, and
            // onDestroy then drops the callback, so the caller is never called.
            case Error_DetectTimeout:
            case Error_LivenessTimeout:
            case Error_Timeout:
                CommAlertDialog.showAlertDialog(this, "人脸采集超时", new OnDialogViewClickListener() {
                    @Override
                    public void onViewClick(Dialog dialog, View view, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs whether or not the callback was used, but not across a configuration change.
        // Removing a key that is already gone changes nothing.
        if (!isChangingConfigurations()) listenersMap.remove(listenerKey); // 不管操作成功与否，都将回调方法从内存中移除
        // Releases the face SDK set up in faceIdentifyConfig on every destroy.
        FaceSDKManager.release();
        super.onDestroy();
    }

}
