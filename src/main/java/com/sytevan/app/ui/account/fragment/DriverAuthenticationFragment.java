/*
 * Collects a driver's identity verification and submits it to "user/auth/". The data is a name, an
 * ID card number, a driver license number that must equal the ID card number, a license class, a
 * license photo and a face capture. Text watchers and click handlers start server checks on the
 * way: "ai/check-idcard/" for name and ID, "ai/verify/idcard-face/" for name, ID and face, and
 * "ai/recognition/driving-license/" for OCR of an uploaded license photo. Every response comes
 * back through initData or onFail, which branch on the request path. The flag isClickConfirmBrn
 * decides whether a successful face check only marks the form or goes on to submit, so each verify
 * call sets it first. With needReview, the fragment first loads the user's earlier submission into
 * the form.
 */
package com.sytevan.app.ui.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.bean.account.AttrsBean;
import com.sytevan.app.bean.account.AuthPersonalBean;
import com.sytevan.app.bean.entity.PersonalAuthenticationEntity;
import com.sytevan.app.bean.ocr.DriverLicenseBean;
import com.sytevan.app.bean.ocr.IDCardBean;
import com.sytevan.app.tools.dialog.PickScrollerDialog;
import com.sytevan.app.tools.singleton.ThumbnailUtil;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.IDCardValidateUtil;
import com.sytevan.app.tools.utils.IGetStringInterface;
import com.sytevan.app.tools.utils.OnUploadFileCallback;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.app.ui.home.NewFaceIdentifyActivity;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.multimedia.MultipleMediaOption;
import com.sytevan.lib.multimedia.MultipleMediaUploadActivity;
import com.sytevan.lib.tools.interfaceimpl.TextWatcherImpl;
import com.sytevan.lib.tools.util.ImageLoadUtil;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits tagId, roleCode, verifySuccess and recognitionGeneraLicense from
 * BaseAuthenticationFragment, and passes itself as the callback for its own requests, so initData
 * and onFail below receive every response.
 */
public class DriverAuthenticationFragment extends BaseAuthenticationFragment implements View.OnClickListener {
    @BindView(R.id.fragment_driver_authentication_id_card_ok_ImageView)
    ImageView idCardOkImageView;
    @BindView(R.id.fragment_driver_authentication_drive_license_ok_ImageView)
    ImageView driveLicenseOkImageView;
    @BindView(R.id.fragment_driver_authentication_driver_license_Layout)
    GroupImageTextLayout driverLicenseLayout;
    @BindView(R.id.fragment_driver_authentication_face_collect_Layout)
    GroupImageTextLayout faceCollectLayout;
    @BindView(R.id.fragment_driver_authentication_drive_level_RelativeLayout)
    RelativeLayout driveLevelRelativeLayout;
    @BindView(R.id.fragment_driver_authentication_input_name_EditText)
    EditText inputNameEditText;
    @BindView(R.id.fragment_driver_authentication_input_id_card_EditText)
    EditText inputIdCardEditText;
    @BindView(R.id.fragment_driver_authentication_input_driver_license_EditText)
    EditText inputDriverLicenseEditText;
    @BindView(R.id.fragment_driver_authentication_drive_level_TextView)
    TextView driveLevelTextView;
    @BindView(R.id.fragment_driver_authentication_confirm_Button)
    Button confirmButton;
    Unbinder unbinder;
    @BindView(R.id.fragment_driver_authentication_reject_TextView)
    TextView rejectTextView;

    /**
     * Tags passed to getTextWatcher so one shared watcher body can tell which input field fired
     * it.
     */
    private final int TAG_TEXT_WATCHER_ID_CARD = 0x01;
    private final int TAG_TEXT_WATCHER_NAME = 0x02;
    private final int TAG_TEXT_WATCHER_DRIVER_LICENSE = 0x03;

    /**
     * 驾驶证图片
     */
    private String driverImageViewUrl;

    /**
     * 成功的网络地址
     */
    private String successFaceUrl;

    /**
     * Holds the last OCR result; doAuthenticationAction compares it with the current inputs, and a
     * null value counts as modified.
     */
    private DriverLicenseBean driverLicenseBean;

    /**
     * 人脸的url
     */
    private String faceUrl;
    /**
     * 是否需要人工审核审核
     */
    private boolean needReview;
    /**
     * Set when the user picks a different license class or when the submitted values differ from
     * the OCR result, and sent as the modified flag; nothing here resets it to false.
     */
    private boolean isModify = false;
    /**
     * True only while a verify call was started by the confirm button, so a successful verify
     * continues to submission instead of just showing ticks.
     */
    private boolean isClickConfirmBrn = false;

    /**
     * Uses false for needReview, so no earlier submission is loaded.
     */
    public static DriverAuthenticationFragment newInstance(int tagId, String roleCode) {
        return newInstance(tagId, roleCode, false);
    }

    /**
     * The "can_review" key is read back in onCreateView to decide whether to fetch the earlier
     * submission.
     */
    public static DriverAuthenticationFragment newInstance(int tagId, String roleCode, boolean needReview) {
        DriverAuthenticationFragment fragment = new DriverAuthenticationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tagId", tagId);
        bundle.putString("roleCode", roleCode);
        bundle.putBoolean("can_review", needReview);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_driver_authentication_layout, container, false);
        // Binding must happen before setViewListener, which attaches listeners to the bound views.
        unbinder = ButterKnife.bind(this, view);
        setViewListener();
        needReview = getArguments().getBoolean("can_review");
        if (needReview) {
            // The TypeToken makes the parser build a BaseBean wrapping AuthPersonalBean, which is
            // why the result can be cast at the cast below.
            Type type = new TypeToken<BaseBean<AuthPersonalBean>>() {
            }.getType();
            PresenterSingleton.get("api-user").doGetData(getActivity(), "user/auth/", type, new BaseViewInterface() {
                @Override
                public void onFail(String parseUrl, BaseBean baseBean) {
                    ToastUtil.showToastShort(baseBean.getMessage());
                }

                @Override
                public <T> void initData(String parseUrl, T result) {
                    // A null result leaves the form as the user sees it, with nothing prefilled.
                    if (result == null) {
                        return;
                    }
                    AuthPersonalBean authPersonalBean = (AuthPersonalBean) result;
                    initUserInfoUI(authPersonalBean);
                }
            });
        }
        return view;
    }

    /**
     * Fills the form from an earlier submission. The license field gets the ID card number because
     * checkInputInfo requires the two to match. Attributes are matched by their Chinese display
     * names, and others are ignored. The face image becomes both faceUrl and successFaceUrl, so
     * confirm works without a new capture.
     */
    private void initUserInfoUI(AuthPersonalBean authPersonalBean) {
        // setText fires the watchers from setViewListener; with the name set before an
        // 18-character ID, the ID watcher sends a name/ID check or, if a face was captured
        // earlier, a face verify.
        inputNameEditText.setText(authPersonalBean.getUserName());
        inputIdCardEditText.setText(authPersonalBean.getIdCardNumber());
        inputDriverLicenseEditText.setText(authPersonalBean.getIdCardNumber());
        String faceImage = authPersonalBean.getFaceImage();
        for (AttrsBean attr : authPersonalBean.getAttrs()) {
            if (attr.getAttrName().equals("驾驶证证件url")) {
                driverImageViewUrl = attr.getAttrValue();
            } else if (attr.getAttrName().equals("驾照级别")) {
                driveLevelTextView.setText(attr.getAttrValue());
            }
        }
        // Both images show the default icon as placeholder and load thumbnail URLs built by
        // ThumbnailUtil.
        ImageLoadUtil.loadImageByUrl(driverLicenseLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(driverImageViewUrl), R.drawable.ic_default_icon);
        ImageLoadUtil.loadImageByUrl(faceCollectLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(faceImage), R.drawable.ic_default_icon);
        successFaceUrl = faceImage;
        faceUrl = faceImage;
    }

    /**
     * Sends all clicks to onClick, which acts on the face layout, license layout, confirm button
     * and level text, and gives each input field its own watcher.
     */
    private void setViewListener() {
        driverLicenseLayout.setOnClickListener(this);
        faceCollectLayout.setOnClickListener(this);
        idCardOkImageView.setOnClickListener(this);
        driveLicenseOkImageView.setOnClickListener(this);
        driveLevelRelativeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        driveLevelTextView.setOnClickListener(this);

        inputIdCardEditText.addTextChangedListener(getTextWatcher(TAG_TEXT_WATCHER_ID_CARD));
        inputDriverLicenseEditText.addTextChangedListener(getTextWatcher(TAG_TEXT_WATCHER_DRIVER_LICENSE));
        inputNameEditText.addTextChangedListener(getTextWatcher(TAG_TEXT_WATCHER_NAME));
    }

    /**
     * Builds a watcher whose afterTextChanged branches on the tag from the caller; the tag is
     * captured by the anonymous class, so each field keeps its own behaviour.
     */
    private TextWatcher getTextWatcher(int type) {
        return new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                switch (type) {
                    case TAG_TEXT_WATCHER_ID_CARD: {
                        // Example: with a name entered and an 18-character ID typed, a captured
                        // face leads to a full face verify, otherwise only the name/ID check runs;
                        // then the license icon shows whether both numbers match.
                        if (editable.length() == 18) {
                            if (!TextUtils.isEmpty(inputNameEditText.getText())) {
                                if (!TextUtils.isEmpty(faceUrl)) {
                                    // Cleared so a successful verify only updates the ticks and
                                    // does not submit.
                                    isClickConfirmBrn = false;
                                    verifyIdCardAndFace(faceUrl);
                                } else {
                                    doCheckIdCardAction();
                                }
                            }
                            if (editable.toString().equals(inputDriverLicenseEditText.getText().toString())) {
                                driveLicenseOkImageView.setImageResource(R.drawable.ic_input_correct);
                                inputDriverLicenseEditText.setEnabled(true);
                            } else {
                                driveLicenseOkImageView.setImageResource(R.drawable.ic_input_error);
                            }
                        } else {
                            // Any ID length other than 18 hides the tick, so a result for an
                            // earlier number is not left on screen.
                            idCardOkImageView.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case TAG_TEXT_WATCHER_NAME: {
                        // An emptied name field triggers nothing.
                        if (editable.length() < 1) {
                            return;
                        }
                        // Editing the name with a complete ID re-runs the name/ID check only, even
                        // when a face has been captured.
                        if (!TextUtils.isEmpty(inputIdCardEditText.getText()) && inputIdCardEditText.getText().length() == 18) {
                            doCheckIdCardAction();
                        }
                        break;
                    }
                    case TAG_TEXT_WATCHER_DRIVER_LICENSE: {
                        // The license icon is shown only at 18 characters and compares the text
                        // with the ID card field.
                        if (editable.length() == 18) {
                            driveLicenseOkImageView.setVisibility(View.VISIBLE);
                            if (editable.toString().equals(inputIdCardEditText.getText().toString())) {
                                driveLicenseOkImageView.setImageResource(R.drawable.ic_input_correct);
                                inputDriverLicenseEditText.setEnabled(true);
                            } else {
                                driveLicenseOkImageView.setImageResource(R.drawable.ic_input_error);
                            }
                        } else {
                            driveLicenseOkImageView.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }
        };
    }

    /**
     * Posts the name and ID; success shows the ID tick in initData, while failure reaches onFail,
     * which for this path only shows the message.
     */
    private void doCheckIdCardAction() {
        Type type = new TypeToken<BaseBean<Object>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("name", inputNameEditText.getText().toString());
        map.put("id_card_number", inputIdCardEditText.getText().toString());
        PresenterSingleton.get("api-base").doPostAction(null, "ai/check-idcard/", map, type, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        if (v == faceCollectLayout) {
            // Name and an 18-character ID are checked before capture because verifyIdCardAndFace
            // would reject the captured face without them.
            if (TextUtils.isEmpty(inputNameEditText.getText())) {
                ToastUtil.showToastShort("请输入姓名");
                inputNameEditText.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(inputIdCardEditText.getText())) {
                ToastUtil.showToastShort("请输入身份证号码");
                inputIdCardEditText.requestFocus();
                return;
            }
            if (inputIdCardEditText.getText().length() != 18) {
                ToastUtil.showToastShort("您输入的身份证号码不正确，请检查输入");
                inputIdCardEditText.requestFocus();
                // Puts the cursor at the end of the ID so the user can correct it.
                inputIdCardEditText.setSelection(inputIdCardEditText.getText().length());
                return;
            }
            // The captured URL is stored only as faceUrl; successFaceUrl changes only after the
            // server accepts it in initData.
            NewFaceIdentifyActivity.gotoFaceIdentify(getActivity(), false, (faceUrl, progress) -> {
                this.faceUrl = faceUrl;
                isClickConfirmBrn = false;
                verifyIdCardAndFace(faceUrl);
            });
        } else if (v == driverLicenseLayout) {
            // Single selection, click only, showing the current license photo as the large image.
            MultipleMediaOption option = MultipleMediaOption.get().setMultipleMode(false).setOnlyClick(true).setLargeImageUrl(driverImageViewUrl);
            MultipleMediaUploadActivity.startMultipleMediaSelectActivity(getActivity(), option, (requestCode, entity, result) -> {
                // Request code 0x20 is the one onActivityResult handles; the last argument is true
                // only when the picked entity's id equals 0x03.
                recognitionGeneraLicense(FileUtil.getOCRDriverLicenseFilePath(), 0x20, entity.getId() == 0x03);
            });
        } else if (v == confirmButton) {
            // After local checks pass, the face that the server already accepted is verified
            // again, and the true flag makes success continue to doAuthenticationAction.
            if (checkInputInfo()) {
                isClickConfirmBrn = true;
                verifyIdCardAndFace(successFaceUrl);
            }
        } else if (v == driveLevelTextView) {
            // License classes come from the R.array.drive_level resource.
            String[] stringArray = getActivity().getResources().getStringArray(R.array.drive_level);
            List<String> strings = Arrays.asList(stringArray);
            showListDialog("drive_level", strings);
        }
    }

    /**
     * Only the "drive_level" tag is handled; choosing the value already shown leaves isModify
     * unchanged, while any other value sets it.
     */
    PickScrollerDialog.OnItemViewClickListener onItemViewClickListener = new PickScrollerDialog.OnItemViewClickListener() {
        @Override
        public void onClickAction(String tag, int position, IGetStringInterface timeFormat) {
            switch (tag) {
                case "drive_level":
                    if (!driveLevelTextView.getText().toString().equals(timeFormat.getShowString())) {
                        isModify = true;
                    }
                    driveLevelTextView.setText(timeFormat.getShowString());
                    break;
            }
        }
    };

    /**
     * The tag set here is what the listener switches on when an item is picked.
     */
    private void showListDialog(String tag, List<String> dataList) {
        PickScrollerDialog pickSimpleDialog = new PickScrollerDialog<IGetStringInterface>(getContext());
        pickSimpleDialog.initData(dataList);
        pickSimpleDialog.setTag(tag);
        pickSimpleDialog.setOnItemViewClickListener(onItemViewClickListener);
        pickSimpleDialog.show();
        pickSimpleDialog.setTitle("请选择驾照级别");
    }

    /**
     * Marks the submission modified when review is on, no OCR result exists, or the name, license
     * number or ID differs from what OCR read. For example, OCR reads a number and the user edits
     * the license field, so the numbers no longer match. Image URLs are sent through
     * dropUrlSaltSuffix, and the license number and class go as attributes.
     */
    private void doAuthenticationAction() {
        if (needReview
                || driverLicenseBean == null
                || !TextUtils.equals(driverLicenseBean.getCredentialNumber(), inputDriverLicenseEditText.getText())
                || !TextUtils.equals(driverLicenseBean.getName(), inputNameEditText.getText())
                || !TextUtils.equals(driverLicenseBean.getCredentialNumber(), inputIdCardEditText.getText())) {
            isModify = true;
        }
        PersonalAuthenticationEntity entity = new PersonalAuthenticationEntity();
        entity.setUserName(inputNameEditText.getText().toString());
        entity.setDriveImage(ThumbnailUtil.dropUrlSaltSuffix(driverImageViewUrl));
        entity.setFaceImage(ThumbnailUtil.dropUrlSaltSuffix(successFaceUrl));
        entity.setModifiedFlag(isModify);
        entity.setTagId(tagId);
        entity.setIdCardNumber(inputIdCardEditText.getText().toString());
        entity.setAuthType(1);
        List<AttrsBean> list = new ArrayList<>();
        list.add(new AttrsBean("驾驶证号", inputDriverLicenseEditText.getText().toString(), "driveNo"));
        list.add(new AttrsBean("驾照级别", driveLevelTextView.getText().toString(), "driveLicenceLevel"));
        entity.setAttrs(list);
        Type type = new TypeToken<BaseBean<Object>>() {
        }.getType();
        // The body is sent as a JSON string of the entity; the "user/auth/" response is handled in
        // initData.
        PresenterSingleton.get("api-user").doPostAction(getActivity(), "user/auth/", JsonUtil.objectToJson(entity), type, this);
    }

    /**
     * Checks in order: all three text fields filled, ID number valid by IDCardValidateUtil,
     * license number equal to ID, then license photo and accepted face present. The first failure
     * shows its toast and returns false.
     */
    public boolean checkInputInfo() {
        if (!APPUtil.checkAllStringsNotNull(inputNameEditText.getText().toString(),
                inputIdCardEditText.getText().toString(), inputDriverLicenseEditText.getText().toString())) {
            ToastUtil.showToastShort("请将信息填写完整");
            return false;
        }
        if (!IDCardValidateUtil.validate(inputIdCardEditText.getText().toString())) {
            ToastUtil.showToastShort(R.string.idcard_number_is_not_correct_please_check_again);
            return false;
        }
        if (!inputDriverLicenseEditText.getText().toString().equals(inputIdCardEditText.getText().toString())) {
            ToastUtil.showToastShort("身份证号和驾驶证号不一致");
            return false;
        }
        if (TextUtils.isEmpty(driverImageViewUrl) || TextUtils.isEmpty(successFaceUrl)) {
            ToastUtil.showToastShort(R.string.upload_the_corresponding_document_photo);
            return false;
        } else if (faceUrl == null) {
            ToastUtil.showToastShort(R.string.please_collect_face);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result carries no data and is ignored.
        if (data == null) {
            return;
        }
        // Only request 0x20 with RESULT_OK and content type "general" is handled. The photo is
        // read from the OCR license path and uploaded. The returned URL is stored and shown, then
        // sent for recognition, whose result fills the form in initData.
        if (requestCode == 0x20 && data != null && resultCode == Activity.RESULT_OK) {
            String contentType = data.getStringExtra("contentType");
            if ("general".equals(contentType)) {
                File file = new File(FileUtil.getOCRDriverLicenseFilePath());
                APPUtil.uploadFile(getContext(), file, new OnUploadFileCallback() {
                    @Override
                    public void onCallBack(String url, float progress) {
                        driverImageViewUrl = url;
                        ImageLoadUtil.loadImageWithDefaultConfig(driverLicenseLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(driverImageViewUrl));
                        Map<String, String> map = new HashMap<>();
                        map.put("file_url", url);
                        Type type = new TypeToken<BaseBean<DriverLicenseBean>>() {
                        }.getType();
                        PresenterSingleton.get("api-base").doPostAction(getActivity(), "ai/recognition/driving-license/", map, type, DriverAuthenticationFragment.this);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Upload failure shows the message in a dialog with a single confirm
                        // button.
                        CommAlertDialog.with(getContext()).setMessage(msg).setClickButtonDismiss(true).setMiddleText("确定").create().show();
                    }
                });
            }
        }
    }

    /**
     * 核验身份证和人脸
     */
    private void verifyIdCardAndFace(String url) {
        // These checks repeat onClick's because the ID watcher and the confirm button also call
        // this method. Example: a 17-character ID stops here with a toast and sends nothing.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToastShort(R.string.please_collect_face);
            return;
        }
        if (inputNameEditText.getText().length() == 0) {
            ToastUtil.showToastShort("请输入姓名");
            return;
        }
        if (inputIdCardEditText.getText().length() != 18) {
            ToastUtil.showToastShort(R.string.idcard_number_is_not_correct_please_check_again);
            return;
        }
        Type type = new TypeToken<BaseBean<Object>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("name", inputNameEditText.getText().toString());
        map.put("id_card_number", inputIdCardEditText.getText().toString());
        // The URL is sent through dropUrlSaltSuffix, the same treatment doAuthenticationAction
        // gives image URLs.
        map.put("file_url", ThumbnailUtil.dropUrlSaltSuffix(url));
        PresenterSingleton.get("api-base").doPostAction(getContext(), "ai/verify/idcard-face/", map, type, this);
    }

    /**
     * Has no body, so ID card front results from the base class change nothing on this form.
     */
    @Override
    protected void initIdCardFrontUI(IDCardBean idCardBean, String imageUrl) {

    }

    @Override
    public <T> void initData(String parseUrl, T result) {
        // The base class handles the response first, then the request path picks the branch.
        super.initData(parseUrl, result);
        if ("ai/verify/idcard-face/".equals(parseUrl)) {
            // Confirm-started verifications go straight to submission without touching the ticks.
            if (isClickConfirmBrn) {
                doAuthenticationAction();
            } else {
                idCardOkImageView.setImageResource(R.drawable.ic_input_correct);
                driveLicenseOkImageView.setImageResource(R.drawable.ic_input_correct);
                idCardOkImageView.setVisibility(View.VISIBLE);
                inputIdCardEditText.setEnabled(true);
                // Adopts the newly verified face only when it differs, loading the full URL rather
                // than a thumbnail.
                if (!TextUtils.equals(successFaceUrl, faceUrl)) {
                    successFaceUrl = faceUrl;
                    ImageLoadUtil.loadImageWithDefaultConfig(faceCollectLayout.getImageView(), successFaceUrl);
                }
            }
        } else if (parseUrl.equals("ai/recognition/driving-license/")) {
            // A null OCR result leaves the form and driverLicenseBean unchanged.
            if (result == null)
                return;
            driverLicenseBean = (DriverLicenseBean) result;
            // Each setText fires its watcher; the ID line can start a name/ID check or a face
            // verify, since the name is set just before.
            inputNameEditText.setText(driverLicenseBean.getName());
            inputIdCardEditText.setText(driverLicenseBean.getCredentialNumber());
            inputDriverLicenseEditText.setText(driverLicenseBean.getCredentialNumber());
            driveLevelTextView.setText(driverLicenseBean.getQuasiDrivingModel());
        } else if (parseUrl.equals("user/auth/")) {
            // On successful submission, reports success for the role and returns to the home
            // screen with a reset.
            verifySuccess(roleCode);
            HomeMainActivity.goBackHomeMainActivityAndReset(getActivity(), true);
        } else if ("ai/check-idcard/".equals(parseUrl)) {
            // The name/ID check only turns the ID tick on; it never touches the license icon.
            idCardOkImageView.setImageResource(R.drawable.ic_input_correct);
            idCardOkImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected TextView getRejectTextView() {
        return rejectTextView;
    }

    @Override
    public void onFail(String parseUrl, BaseBean baseBean) {
        // A failed live verify shows error icons on both fields, while a failed confirm-started
        // verify leaves the icons as they are.
        if ("ai/verify/idcard-face/".equals(parseUrl)) {
            if (!isClickConfirmBrn) {
                idCardOkImageView.setVisibility(View.VISIBLE);
                idCardOkImageView.setImageResource(R.drawable.ic_input_error);
                driveLicenseOkImageView.setImageResource(R.drawable.ic_input_error);
            }
        } else if (parseUrl.equals("user/auth/")) {

        }
        // Every failure, whatever the path, shows the server's message.
        ToastUtil.showToastShort(baseBean.getMessage());
    }
}
