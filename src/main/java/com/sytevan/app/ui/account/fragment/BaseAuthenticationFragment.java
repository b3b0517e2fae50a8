/*
 * Drives identity-card verification for a subclass fragment. Each recognition method first asks
 * for storage and camera permission, then opens the camera screen for the card front, the card
 * back or a general document. onActivityResult uploads the captured front or back file, keeps the
 * returned link and posts it to the card-recognition endpoint. The endpoint's answer comes back
 * through initData or onFail. The idCardSite field, set when a capture starts, decides whether
 * that answer goes to initIdCardFrontUI with the front link or to uploadOcrIdCardBack with the
 * back link.
 */
package com.sytevan.app.ui.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.reflect.TypeToken;
import com.sytevan.app.bean.ocr.IDCardBean;
import com.sytevan.app.tools.define.PermissionGroupDefine;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.OnUploadFileCallback;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseFragment;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.tools.permission.PermissionsUtil;
import com.sytevan.lib.tools.singleton.SPSingleton;
import com.sytevan.lib.tools.util.ToastUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 认证父类
 */
public abstract class BaseAuthenticationFragment extends BaseFragment implements BaseViewInterface {

    /**
     * Both values are filled from the fragment arguments in onCreateView; without arguments they
     * stay 0 and null.
     */
    protected int tagId;
    protected String roleCode;

    /**
     * Upload links of the two card images, set in the upload callbacks and read later when the
     * recognition answer arrives in initData.
     */
    private String positiveImageViewUrl;
    private String negativeImageViewUrl;
    /**
     * Set to 1001 when a front capture starts and to 1002 for a back capture, and initData routes
     * the result by it. It stays 0 until either capture begins, and initData ignores answers while
     * it is 0.
     */
    private int idCardSite;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            tagId = getArguments().getInt("tagId");
            roleCode = getArguments().getString("roleCode");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView rejectTextView = getRejectTextView();
        // The reason is shown only when a non-empty value is stored under refusal_cause and the
        // subclass supplies a view; a null view simply skips it.
        String refusalCause = SPSingleton.get().getString("refusal_cause");
        if (!TextUtils.isEmpty(refusalCause) && rejectTextView != null) {
            rejectTextView.setText(String.format("原因: %s", refusalCause));
            rejectTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * May return null when the subclass has no place to show a refusal reason.
     */
    protected abstract TextView getRejectTextView();

    /**
     * 识别身份证正面
     *
     * @param isAlbum true：相册
     */
    protected void recognitionIdCardFront(final boolean isAlbum) {
        // The camera screen opens, and idCardSite is set, only inside the permission success
        // callback.
        PermissionsUtil.requestPermission(getContext(), PermissionGroupDefine.PERMISSION_SD_CARD_AND_CAMERA, new PermissionsUtil.OnPermissionCallbackImpl() {
            @Override
            public void onSuccess(String[] permissions) {
                idCardSite = 1001;
                Intent intent = new Intent(getContext(), CameraActivity.class);
                // The camera screen writes the image to this fixed front path, and
                // onActivityResult reads it back from there under request code 25.
                intent.putExtra("outputFilePath", FileUtil.getOCRIDCardFrontFilePath());
                intent.putExtra("contentType", "IDCardFront");
                intent.putExtra("FromAlbum", isAlbum);
                startActivityForResult(intent, 25);
            }
        });
    }

    /**
     * 识别身份证反面
     *
     * @param isAlbum true：相册
     */
    protected void recognitionIdCardBackAction(final boolean isAlbum) {
        // Same flow as the front capture, using the back path, idCardSite 1002 and request code
        // 24.
        PermissionsUtil.requestPermission(getContext(), PermissionGroupDefine.PERMISSION_SD_CARD_AND_CAMERA, new PermissionsUtil.OnPermissionCallbackImpl() {
            @Override
            public void onSuccess(String[] permissions) {
                idCardSite = 1002;
                Intent intent = new Intent(getContext(), CameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getOCRIDCardBackFilePath());
                intent.putExtra("contentType", "IDCardBack");
                intent.putExtra("FromAlbum", isAlbum);
                startActivityForResult(intent, 24);
            }
        });

    }

    /**
     * 身份证反面识别完成后的处理
     *
     * @param url 身份证反面图片地址
     */
    public void uploadOcrIdCardBack(String url) {
    }

    /**
     * 根据身份证正面识别结果初始化UI
     *
     * @param result   识别结果
     * @param imageUrl 身份证正面图片地址
     */
    protected abstract void initIdCardFrontUI(IDCardBean result, String imageUrl);

    /**
     * 认证成功
     *
     * @param roleCode 角色编码
     */
    protected void verifySuccess(String roleCode) {
        ToastUtil.showToastShort("认证成功");
        // Updates the cached user's role, so later reads of the user bean see the newly verified
        // role.
        UserSingleton.get().getUserBean().setRoleCode(roleCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with a non-null intent starts an upload; a cancelled capture
        // does nothing. The file is taken from the fixed path, not from the returned intent.
        if (requestCode == 25) {//身份证正面
            if (data != null) {
                if (resultCode == Activity.RESULT_OK) {
                    File file = new File(FileUtil.getOCRIDCardFrontFilePath());
                    APPUtil.uploadFile(getContext(), file, new OnUploadFileCallback() {
                        @Override
                        public void onCallBack(String link, float progress) {
                            // The link is stored before posting so that initData can hand it to
                            // initIdCardFrontUI once recognition returns.
                            positiveImageViewUrl = link;
                            postIdCardServer(link, "front");
                        }

                        @Override
                        public void onFail(String error) {
                            // An upload failure shows the error in a dismissable dialog, and no
                            // recognition request is sent.
                            CommAlertDialog.with(getContext()).setMessage(error)
                                    .setClickButtonDismiss(true)
                                    .setMiddleText("确定").create().show();
                        }
                    });

                }
            }
        } else if (requestCode == 24) {//身份证反面
            if (data != null) {
                if (resultCode == Activity.RESULT_OK) {

                    File file = new File(FileUtil.getOCRIDCardBackFilePath());
                    APPUtil.uploadFile(getContext(), file, new OnUploadFileCallback() {
                        @Override
                        public void onCallBack(String link, float progress) {
                            // Kept for initData, which passes it to uploadOcrIdCardBack after back
                            // recognition succeeds.
                            negativeImageViewUrl = link;
                            postIdCardServer(link, "back");
                        }

                        @Override
                        public void onFail(String error) {
                            CommAlertDialog.with(getContext()).setMessage(error)
                                    .setClickButtonDismiss(true)
                                    .setMiddleText("确定").create().show();
                        }
                    });
                }
            }
        }
    }

    private void postIdCardServer(String url, String side) {
        // The type token lets the presenter parse the reply as a BaseBean wrapping an IDCardBean.
        // The side is "front" or "back", as passed from onActivityResult.
        Type type = new TypeToken<BaseBean<IDCardBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("file_url", url);
        map.put("id_card_side", side);
        // This fragment is passed as the callback, so the reply returns through initData or onFail
        // with this same action path.
        PresenterSingleton.get("api-base").doPostAction(getActivity(), "ai/recognition/idcard/", map, type, this);
    }

    /**
     * The caller chooses the output path and the request code. onActivityResult here ignores every
     * request code other than 24 and 25.
     */
    protected void recognitionGeneraLicense(final String path, final int requestCode, final boolean isAlbum) {
        PermissionsUtil.requestPermission(getContext(), PermissionGroupDefine.PERMISSION_SD_CARD_AND_CAMERA, new PermissionsUtil.OnPermissionCallbackImpl() {
            @Override
            public void onSuccess(String[] permissions) {
                Intent intent = new Intent(getContext(), CameraActivity.class);
                intent.putExtra("outputFilePath", path);
                intent.putExtra("contentType", "general");
                intent.putExtra("FromAlbum", isAlbum);
                startActivityForResult(intent, requestCode);
            }
        });
    }


    @Override
    public void onFail(String action, BaseBean status) {
        // Only a failed card recognition shows a toast; failures of other actions are ignored
        // here.
        if ("ai/recognition/idcard/".equals(action)) {
            ToastUtil.showToastShort("身份证识别失败，请尝试重新操作");

        }
    }

    @Override
    public <T> void initData(String action, T response) {
        if (action.equals("ai/recognition/idcard/")) {
            // A null response ends processing without touching the UI.
            if (response == null) {
                return;
            }
            // After a front capture idCardSite is 1001, so the response is cast to IDCardBean and
            // shown with the front link. After a back capture it is 1002, so only the back link is
            // passed and the parsed result goes unused.
            if (idCardSite == 1001) {
                IDCardBean result = (IDCardBean) response;
                initIdCardFrontUI(result, positiveImageViewUrl);
            } else if (idCardSite == 1002) {
                uploadOcrIdCardBack(negativeImageViewUrl);
            }
        }
    }
}
