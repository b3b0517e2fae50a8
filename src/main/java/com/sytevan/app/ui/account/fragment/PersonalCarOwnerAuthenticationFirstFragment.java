/*
 * Collects the first step of a personal vehicle-owner verification: name, ID card number, both ID
 * card photos, an optional driving licence photo with number and class, and a face photo. Photo
 * picks go to OCR helpers in the base class or to a licence-recognition request. Text edits
 * trigger a name/ID check. The face capture and the Next button both send an ID-plus-face check.
 * Every server reply comes back through onFail and initData, which switch on the request path and
 * update shared fields such as successUrl, isNameIdCardSame and isClickConfirmBtn. Only a
 * successful face check started from Next builds the entity and opens the second step.
 */
package com.sytevan.app.ui.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
import com.sytevan.app.ui.home.NewFaceIdentifyActivity;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.dialog.CommAlertDialog;
import com.sytevan.lib.multimedia.MultipleMediaOption;
import com.sytevan.lib.multimedia.MultipleMediaUploadActivity;
import com.sytevan.lib.multimedia.OnMultipleMediaUploadCallBack;
import com.sytevan.lib.tools.interfaceimpl.TextWatcherImpl;
import com.sytevan.lib.tools.util.ImageLoadUtil;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *    描述：车主个人第一步
 */

public class PersonalCarOwnerAuthenticationFirstFragment extends BaseAuthenticationFragment implements View.OnClickListener, BaseViewInterface {

    @BindView(R.id.fragment_personal_car_owner_authentication_input_name_EditText)
    EditText inputNameEditText;
    @BindView(R.id.fragment_personal_car_owner_authentication_input_id_card_EditText)
    EditText inputIdCardEditText;
    @BindView(R.id.fragment_personal_car_owner_authentication_idcard_positive_Layout)
    GroupImageTextLayout idcardPositiveLayout;
    @BindView(R.id.fragment_personal_car_owner_authentication_idcard_negative_Layout)
    GroupImageTextLayout idcardNegativeLayout;
    @BindView(R.id.fragment_personal_car_owner_authentication_drive_license_Layout)
    GroupImageTextLayout driveLicenseLayout;
    @BindView(R.id.fragment_personal_car_owner_authentication_input_oneself_drive_license_EditText)
    EditText inputOneselfDriveLicenseEditText;
    @BindView(R.id.fragment_personal_car_owner_authentication_drive_license_level_TextView)
    TextView driveLicenseLevelTextView;
    @BindView(R.id.fragment_personal_car_owner_authentication_face_Layout)
    GroupImageTextLayout faceLayout;
    @BindView(R.id.fragment_personal_car_owner_authentication_next_Button)
    Button nextButton;

    /**
     * Returned to the base class through getRejectTextView.
     */
    @BindView(R.id.fragment_personal_car_owner_authentication_reject_TextView)
    TextView rejectTextView;
    //选择驾照等级
    @BindView(R.id.fragment_personal_car_owner_authentication_choose_drive_license_level_RelativeLayout)
    RelativeLayout chooseDriveLicenseLevelRelativeLayout;

    /**
     * Tick or cross beside the ID number; its image and visibility are set only by the name/ID
     * check replies and the ID text watcher.
     */
    @BindView(R.id.fragment_personal_car_owner_authentication_ok_ImageView)
    ImageView okImageView;

    /**
     * Face URL that has passed the face check, or that was loaded from an existing record.
     * checkInputInfo needs it to be non-empty, and it is what the entity submits.
     */
    private String successUrl;
    /**
     * Most recent face capture, which may not be verified yet. initData copies it into successUrl
     * once the face check succeeds.
     */
    private String faceUrl;
    //身份证正反面
    private String positiveImageViewUrl;
    private String negativeImageViewUrl;

    //驾驶证
    private String driverImageViewUrl;

    /**
     * Copied from the "has_skip" argument and forwarded unchanged to the second step.
     */
    private boolean isNeedSkip;

    /**
     * Front ID card OCR result set by initIdCardFrontUI. getAuthenticationEntity compares the
     * typed name and number against it.
     */
    private IDCardBean idCardBean;

    /**
     * Driving licence OCR result. Its number is compared with the licence field to decide the
     * modified flag.
     */
    private DriverLicenseBean driverLicenseBean;

    /**
     * Tags that let the single getTextWatcher factory tell the three input fields apart.
     */
    private final int TAG_TEXT_WATCHER_NAME = 1;
    private final int TAG_TEXT_WATCHER_ID_CARD = 2;
    private final int TAG_TEXT_WATCHER_DRIVE_LICENSE = 3;

    /**
     * From the "can_review" argument. When true, an existing record is loaded and the submission
     * is always flagged as modified.
     */
    private boolean needReview;
    /**
     * Modified flag sent with the entity. It can be set by the licence-class picker and is
     * recomputed in getAuthenticationEntity.
     */
    private boolean isModify = false;

    Unbinder unbinder;

    private AuthPersonalBean personalAuthBean;

    /**
     * Records why the pending face check was sent. True means Next was tapped, so success moves
     * on. False means a new face was captured, so success only keeps the photo.
     */
    private boolean isClickConfirmBtn = true;//默认是点击下一步

    /**
     * Starts true and is updated by the name/ID check replies and the text watchers.
     * checkInputInfo refuses to continue while it is false.
     */
    private boolean isNameIdCardSame = true;

    /**
     * Same as the four-argument factory with needReview false.
     */
    public static PersonalCarOwnerAuthenticationFirstFragment newInstance(int tagId, String roleCode, boolean hasSkip) {
        return newInstance(tagId, roleCode, hasSkip, false);
    }

    /**
     * Argument keys written here are the ones read back in onCreateView.
     */
    public static PersonalCarOwnerAuthenticationFirstFragment newInstance(int tagId, String roleCode, boolean hasSkip, boolean needReview) {
        PersonalCarOwnerAuthenticationFirstFragment fragment = new PersonalCarOwnerAuthenticationFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tagId", tagId);
        bundle.putString("roleCode", roleCode);
        bundle.putBoolean("has_skip", hasSkip);
        bundle.putBoolean("can_review", needReview);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_personal_car_owner_authentication_first_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // isNeedSkip keeps its default false when no arguments were passed.
        if (getArguments() != null) {
            isNeedSkip = getArguments().getBoolean("has_skip");
        }
        setViewListener();

        SpannableString spannableString = new SpannableString("驾驶证正面(非必填)");
        // The label "驾驶证正面(非必填)" has 10 characters. The span from index 5 to 10 colours only
        // "(非必填)" blue and leaves "驾驶证正面" in the default colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3D83FF")), 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        driveLicenseLayout.setText(spannableString);

        // In review mode the saved record is fetched from "user/auth/". It uses its own anonymous
        // callback, so the reply does not pass through this fragment's initData and onFail.
        needReview = getArguments().getBoolean("can_review");
        if (needReview) {
            Type type = new TypeToken<BaseBean<AuthPersonalBean>>() {
            }.getType();

            PresenterSingleton.get("api-user").doGetData(getActivity(), "user/auth/", type, new BaseViewInterface() {
                @Override
                public void onFail(String url, BaseBean baseBean) {
                    ToastUtil.showToastShort(baseBean.getMessage());
                }

                @Override
                public <T> void initData(String url, T responseObject) {
                    if (responseObject == null) return;
                    personalAuthBean = (AuthPersonalBean) responseObject;
                    initUserInfoUI(personalAuthBean);
                }
            });
        }
        return view;
    }

    /**
     * Pre-fills the form from a saved record. The setText calls fire the text watchers, so setting
     * an 18-digit ID number after the name also starts a name/ID check.
     */
    private void initUserInfoUI(AuthPersonalBean authPersonalBean) {
        inputNameEditText.setText(authPersonalBean.getUserName());
        inputIdCardEditText.setText(authPersonalBean.getIdCardNumber());
        // The licence number field is filled with the ID card number, which keeps the two equal
        // for the match check in checkInputInfo.
        inputOneselfDriveLicenseEditText.setText(authPersonalBean.getIdCardNumber());
        // Licence URL and class come from attributes matched by their exact names. Attributes with
        // any other name are ignored.
        for (AttrsBean attrsBean : authPersonalBean.getAttrs()) {
            if (attrsBean.getAttrName().equals("驾驶证证件url")) {
                this.driverImageViewUrl = attrsBean.getAttrValue();
            } else if (attrsBean.getAttrName().equals("驾照等级")) {
                driveLicenseLevelTextView.setText(attrsBean.getAttrValue());
            }
        }
        String smallPositiveUrl = authPersonalBean.getIdCardFrontImage();
        String smallNegativeUrl = authPersonalBean.getIdCardBackImage();
        String faceImage = authPersonalBean.getFaceImage();

        // Displays thumbnail URLs built with getSaltThumbUrl, while the plain URLs are kept in the
        // fields.
        ImageLoadUtil.loadImageByUrl(idcardPositiveLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(smallPositiveUrl), R.drawable.ic_default_icon);
        ImageLoadUtil.loadImageByUrl(idcardNegativeLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(smallNegativeUrl), R.drawable.ic_default_icon);
        ImageLoadUtil.loadImageByUrl(driveLicenseLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(driverImageViewUrl), R.drawable.ic_default_icon);
        ImageLoadUtil.loadImageByUrl(faceLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(faceImage), R.drawable.ic_default_icon);
        //本地变量赋值
        this.negativeImageViewUrl = smallNegativeUrl;
        this.positiveImageViewUrl = smallPositiveUrl;
        this.successUrl = faceImage;
        this.faceUrl = faceImage;
    }

    /**
     * Only the name and ID watchers act. The licence watcher matches its tag and does nothing.
     */
    private void setViewListener() {
        nextButton.setOnClickListener(this);
        idcardPositiveLayout.setOnClickListener(this);
        idcardNegativeLayout.setOnClickListener(this);
        driveLicenseLayout.setOnClickListener(this);
        faceLayout.setOnClickListener(this);
        chooseDriveLicenseLevelRelativeLayout.setOnClickListener(this);

        inputNameEditText.addTextChangedListener(getTextWatcher(TAG_TEXT_WATCHER_NAME));
        inputIdCardEditText.addTextChangedListener(getTextWatcher(TAG_TEXT_WATCHER_ID_CARD));
        inputOneselfDriveLicenseEditText.addTextChangedListener(getTextWatcher(TAG_TEXT_WATCHER_DRIVE_LICENSE));
    }

    @Override
    public void onClick(View v) {
        // Sets isClickConfirmBtn before the request so that initData treats the reply as a step
        // forward. The check runs on faceUrl, the latest capture.
        if (v == nextButton) {
            if (checkInputInfo()) {
                isClickConfirmBtn = true;
                //验证身份证信息和人脸
                verifyIdCardAndFace(faceUrl);
            }
        } else if (v == faceLayout) {
            // Name and number must be present, and the number must be 18 characters, before the
            // camera opens. The full checksum test is only applied later by checkInputInfo.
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
                inputIdCardEditText.setSelection(inputIdCardEditText.getText().length());
                return;
            }
            // The capture callback marks the request as coming from the face flow, so success only
            // stores the photo and failure clears successUrl.
            NewFaceIdentifyActivity.gotoFaceIdentify(getActivity(), false, (faceImgUrl, imageBase64) -> {
                faceUrl = faceImgUrl;
                isClickConfirmBtn = false;
                verifyIdCardAndFace(faceImgUrl);
            });
        } else if (v == idcardPositiveLayout) { //身份证正面
            // Tag 1001 sends the picked front image to onUploadFileCallBack as the front case, and
            // tag 1002 below as the back case. setLargeImageUrl passes in the current image for
            // viewing.
            MultipleMediaUploadActivity.startMultipleMediaSelectActivity(getContext(),
                    MultipleMediaOption
                            .get()
                            .setTag(1001)
                            .setOnlyClick(true)
                            .setMultipleMode(false)
                            .setLargeImageUrl(positiveImageViewUrl),
                    onUploadFileCallBack);
        } else if (v == idcardNegativeLayout) { //身份证背面
            MultipleMediaOption.get()
                    .setTag(1002)
                    .setOnlyClick(true)
                    .setMultipleMode(false)
                    .setLargeImageUrl(negativeImageViewUrl)
                    .doMultipleUploadAction(getContext(), onUploadFileCallBack);
        } else if (v == driveLicenseLayout) { //驾驶证
            // The licence pick uses its own callback instead of onUploadFileCallBack, so no
            // request tag is set.
            MultipleMediaUploadActivity.startMultipleMediaSelectActivity(getActivity(),
                    MultipleMediaOption.get()
                            .setMultipleMode(false)
                            .setOnlyClick(true)
                            .setLargeImageUrl(driverImageViewUrl),
                    (requestTag, itemEntity, filePath) -> {
                        // Request code 32 is the value onActivityResult checks for. The third
                        // argument is the same item id test that onUploadFileCallBack stores as
                        // needCompress.
                        recognitionGeneraLicense(FileUtil.getOCRDriverLicenseFilePath(), 32, (itemEntity.getId() == 3));
                    });
        } else if (v == chooseDriveLicenseLevelRelativeLayout) { //驾驶证等级
            // Offers the drive_level array resource. The pick comes back to
            // onItemViewClickListener under the "drive_level" tag.
            showListDialog("drive_level", Arrays.asList(getActivity().getResources().getStringArray(R.array.drive_level)));
        }
    }

    /**
     * The dialog's tag is passed back in onClickAction, which is how the listener tells which list
     * was shown.
     */
    private void showListDialog(String tag, List<String> contents) {
        PickScrollerDialog scrollerDialog = new PickScrollerDialog<>(getContext());
        scrollerDialog.initData(contents);
        scrollerDialog.setTag(tag);
        scrollerDialog.setOnItemViewClickListener(onItemViewClickListener);
        scrollerDialog.show();
        scrollerDialog.setTitle("请选择驾照等级");
    }

    /**
     * Choosing a class different from the one shown sets isModify. Picking the same class again
     * leaves the flag as it was.
     */
    PickScrollerDialog.OnItemViewClickListener onItemViewClickListener = new PickScrollerDialog.OnItemViewClickListener() {
        @Override
        public void onClickAction(String dialogTag, int position, IGetStringInterface itemString) {
            if (dialogTag.equals("drive_level")) {
                if (!driveLicenseLevelTextView.getText().toString().equals(itemString.getShowString())) {
                    isModify = true;
                }
                driveLicenseLevelTextView.setText(itemString.getShowString());
            }
        }
    };

    /**
     * 组装第一步的认证信息
     */
    private PersonalAuthenticationEntity getAuthenticationEntity() {
        // With no licence OCR result, the flag is first reset to false, which discards a true set
        // by the class picker. With a result, a different typed licence number sets it.
        if (driverLicenseBean == null) {
            isModify = false;
        } else if (!driverLicenseBean.getCredentialNumber().equals(inputOneselfDriveLicenseEditText.getText().toString())) {
            isModify = true;
        }

        // When needReview is true, the short-circuit skips the idCardBean comparisons. Otherwise a
        // name or number that differs from the OCR result marks the entity as modified.
        if (needReview
                || !idCardBean.getName().equals(inputNameEditText.getText().toString())
                || !idCardBean.getIdCardNumber().equals(inputIdCardEditText.getText().toString())) {
            isModify = true;
        }
        // The image URLs are passed through dropUrlSaltSuffix before submission, while the screen
        // shows the getSaltThumbUrl forms. authType is fixed at 2 for this personal step.
        PersonalAuthenticationEntity entity = new PersonalAuthenticationEntity();
        entity.setUserName(inputNameEditText.getText().toString());
        entity.setDriveImage(ThumbnailUtil.dropUrlSaltSuffix(driverImageViewUrl));
        entity.setFaceImage(ThumbnailUtil.dropUrlSaltSuffix(successUrl));
        entity.setModifiedFlag(isModify);
        entity.setIdCardNumber(inputIdCardEditText.getText().toString());
        entity.setIdCardFrontImage(ThumbnailUtil.dropUrlSaltSuffix(positiveImageViewUrl));
        entity.setIdCardBackImage(ThumbnailUtil.dropUrlSaltSuffix(negativeImageViewUrl));
        entity.setAuthType(2);

        return entity;
    }

    /**
     * Checks run in this order and stop at the first failure: both text fields filled, ID number
     * valid, front, back and verified face photos present, licence number equal to the ID number
     * if given, then the name/ID match flag.
     */
    public boolean checkInputInfo() {
        if (!APPUtil.checkAllStringsNotNull(inputNameEditText.getText().toString(), inputIdCardEditText.getText().toString())) {
            ToastUtil.showToastShort(R.string.please_complete_the_information);
            return false;
        }

        if (!IDCardValidateUtil.validate(inputIdCardEditText.getText().toString())) {
            ToastUtil.showToastShort(R.string.idcard_number_is_not_correct_please_check_again);
            return false;
        }
        // The licence photo is not required here. An empty driverImageViewUrl still passes.
        if (TextUtils.isEmpty(positiveImageViewUrl) || TextUtils.isEmpty(negativeImageViewUrl) ||
                TextUtils.isEmpty(successUrl)) {
            ToastUtil.showToastShort(R.string.upload_the_corresponding_document_photo);
            return false;
        }
        // The licence number is only compared when both fields are non-empty. For example, ID
        // "…1234" with licence "…1235" fails, while an empty licence field passes.
        if (!TextUtils.isEmpty(inputOneselfDriveLicenseEditText.getText().toString()) && !TextUtils.isEmpty(inputIdCardEditText.getText().toString()))
            if (!inputOneselfDriveLicenseEditText.getText().toString().equals(inputIdCardEditText.getText().toString())) {
                ToastUtil.showToastShort("身份证号和驾驶证号不一致");
                return false;
            }

        // Only reflects the last name/ID check reply or text edit. An edit that does not start a
        // new check can leave an earlier true in place.
        if (!isNameIdCardSame) {
            ToastUtil.showToastShort("身份证号和姓名不一致");
            return false;
        }
        return true;
    }

    /**
     * One watcher per tag. Each runs afterTextChanged on its own field and reads the other field's
     * current text.
     */
    private TextWatcher getTextWatcher(int tag) {
        return new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                switch (tag) {
                    case TAG_TEXT_WATCHER_NAME:
                        // Once the name has at least 2 characters and the ID field holds 18, a
                        // server check starts. A shorter name just clears the match flag and
                        // leaves the tick icon as it is.
                        if (s.length() >= 2) {
                            if (!TextUtils.isEmpty(inputIdCardEditText.toString())
                                    && inputIdCardEditText.getText().length() == 18) {
                                doCheckIdCardAction();
                            }
                        } else {
                            isNameIdCardSame = false;
                        }
                        break;
                    case TAG_TEXT_WATCHER_ID_CARD:
                        // Only an 18-character number with a non-empty name starts a check. Any
                        // other length hides the tick and clears the match flag.
                        if (inputIdCardEditText.getText().length() == 18) {
                            if (!TextUtils.isEmpty(inputNameEditText.getText())) {
                                doCheckIdCardAction();
                            }
                        } else {
                            okImageView.setVisibility(View.GONE);
                            isNameIdCardSame = false;
                        }

                        break;
                    case TAG_TEXT_WATCHER_DRIVE_LICENSE:
                        break;
                }
            }
        };
    }


    /**
     * Handles the licence recognition screen started with request code 32. Only a "general"
     * content type with RESULT_OK leads to an upload of the fixed OCR licence file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32 && data != null && resultCode == Activity.RESULT_OK) {
            String contentType = data.getStringExtra("contentType");
            if ("general".equals(contentType)) {
                File file = new File(FileUtil.getOCRDriverLicenseFilePath());
                APPUtil.uploadFile(getContext(), file, new OnUploadFileCallback() {
                    @Override
                    public void onCallBack(String url, float value) {
                        // The uploaded URL is stored before recognition runs. A recognition
                        // failure later clears it in onFail.
                        driverImageViewUrl = url;

                        Map<String, String> parameter = new HashMap<>();
                        parameter.put("file_url", url);
                        Type type = new TypeToken<BaseBean<DriverLicenseBean>>() {
                        }.getType();
                        // The reply goes to this fragment's initData or onFail under the
                        // "ai/recognition/driving-license/" path.
                        PresenterSingleton.get("api-base").doPostAction(getActivity(), "ai/recognition/driving-license/",
                                parameter, type, PersonalCarOwnerAuthenticationFirstFragment.this);
                    }

                    @Override
                    public void onFail(String msg) {
                        CommAlertDialog.with(getContext()).setMessage(msg).setClickButtonDismiss(true).setMiddleText("确定").create().show();
                    }
                });
            }
        }
    }

    /**
     * 上传名字和身份证信息核对
     */
    private void doCheckIdCardAction() {
        // The reply body is ignored. Only whether the path ends in initData or onFail matters, and
        // that sets the tick and isNameIdCardSame.
        Type type = new TypeToken<BaseBean<Object>>() {
        }.getType();
        Map<String, String> parameter = new HashMap<>();
        parameter.put("name", inputNameEditText.getText().toString());
        parameter.put("id_card_number", inputIdCardEditText.getText().toString());
        PresenterSingleton.get("api-base").doPostAction(getActivity(), "ai/check-idcard/", parameter, type, PersonalCarOwnerAuthenticationFirstFragment.this);
    }

    /**
     * 验证脸和身份证是否匹配
     *
     * @param faceImageUrl
     */
    private void verifyIdCardAndFace(String faceImageUrl) {
        // Sends the check only with a face URL, a non-empty name and an 18-character number.
        // Otherwise it shows the empty-field message, including when only the face URL is missing.
        if (!TextUtils.isEmpty(faceImageUrl)
                && inputNameEditText.getText().length() != 0
                && inputIdCardEditText.getText().length() == 18) {
            Type type = new TypeToken<BaseBean<Object>>() {
            }.getType();
            Map<String, String> parameter = new HashMap<>();
            parameter.put("name", inputNameEditText.getText().toString());
            parameter.put("id_card_number", inputIdCardEditText.getText().toString());
            // The server receives the face URL with dropUrlSaltSuffix applied.
            parameter.put("file_url", ThumbnailUtil.dropUrlSaltSuffix(faceImageUrl));
            PresenterSingleton.get("api-base").doPostAction(getContext(), "ai/verify/idcard-face/", parameter, type, this);
        } else {
            ToastUtil.showToastShort("姓名和身份证号不能为空");
        }
    }

    /**
     * 身份证正反面选择后的识别
     */

    OnMultipleMediaUploadCallBack onUploadFileCallBack = (requestTag, itemEntity, filePath) -> {
        // A null itemEntity means no compression. Tags other than 1001 and 1002 do nothing.
        boolean needCompress = itemEntity != null && itemEntity.getId() == 3;
        switch (requestTag) {
            case 1001: //身份证正面
                recognitionIdCardFront(needCompress);
                break;
            case 1002: //身份证反面
                recognitionIdCardBackAction(needCompress);
                break;
        }
    };

    /**
     * Releases the ButterKnife bindings made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onFail(String url, BaseBean baseBean) {
        // A failed face check clears the verified face only when it came from a new capture. A
        // failure after Next keeps the previously verified photo.
        if (url.equals("ai/verify/idcard-face/")) {
            if (!isClickConfirmBtn) {//这次验证的原因是 人脸识别
                successUrl = "";
                ImageLoadUtil.loadImageWithDefault(faceLayout.getImageView(), successUrl, R.drawable.ic_identify_face_recognition);
            }
        } else if ("ai/check-idcard/".equals(url)) {
            okImageView.setImageResource(R.drawable.ic_input_error);
            isNameIdCardSame = false;
        } else if (url.equals("ai/recognition/driving-license/")) {
            // A recognition failure drops the uploaded licence URL, so the entity is built without
            // a licence image.
            this.driverImageViewUrl = "";
        }
        ToastUtil.showToastShort(baseBean.getMessage());
    }

    /**
     * Success replies are routed by request path, the same paths that onFail handles.
     */
    @Override
    public <T> void initData(String url, T responseObject) {
        super.initData(url, responseObject);
        // Only this branch shows okImageView. The ID text watcher hides it again when the number
        // length changes away from 18.
        if ("ai/check-idcard/".equals(url)) {
            okImageView.setImageResource(R.drawable.ic_input_correct);
            okImageView.setVisibility(View.VISIBLE);
            isNameIdCardSame = true;
        } else if (url.equals("ai/recognition/driving-license/")) {
            // Recognised number and class overwrite the licence fields. The stored bean later
            // feeds the modified-flag comparison.
            if (responseObject == null) return;

            this.driverLicenseBean = (DriverLicenseBean) responseObject;
            inputOneselfDriveLicenseEditText.setText(driverLicenseBean.getCredentialNumber());
            driveLicenseLevelTextView.setText(driverLicenseBean.getQuasiDrivingModel());
            //加载驾驶证图片
            ImageLoadUtil.loadImageWithDefaultConfig(driveLicenseLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(driverImageViewUrl));
        } else if (url.equals("ai/verify/idcard-face/")) {
            // Builds the entity only now, after the face check for the Next tap has succeeded. The
            // entity goes to the second-step activity together with the raw licence number,
            // licence class and any loaded saved record.
            if (isClickConfirmBtn) {//真的进行下一步
                Intent intent = new Intent(getContext(), PersonalCarOwnerAuthenticationSecondActivity.class);
                intent.putExtra("car_owner_authentication_first_entity", getAuthenticationEntity());
                intent.putExtra("tagId", tagId);
                intent.putExtra("roleCode", roleCode);
                intent.putExtra("has_skip", isNeedSkip);
                intent.putExtra("driveNo", inputOneselfDriveLicenseEditText.getText().toString());
                intent.putExtra("driveLicenceLevel", driveLicenseLevelTextView.getText().toString());
                intent.putExtra("personal_bean", personalAuthBean);
                startActivity(intent);
            } else {//进行人脸识别的情况
                // Copies the new capture into successUrl and redraws the face image only when it
                // differs from the verified one.
                if (!TextUtils.equals(successUrl, faceUrl)) {
                    successUrl = faceUrl;
                    ImageLoadUtil.loadImageWithDefault(faceLayout.getImageView(), faceUrl, R.drawable.ic_identify_face_recognition);
                }
            }
        }
    }

    @Override
    protected TextView getRejectTextView() {
        return rejectTextView;
    }

    /**
     * Called by the base class with the front-side OCR result. Setting the ID number and then the
     * name fires the watchers, so a name/ID check can start from either setText.
     */
    @Override
    protected void initIdCardFrontUI(IDCardBean idCardFront, String largeImageUrl) {
        this.positiveImageViewUrl = largeImageUrl;
        this.idCardBean = idCardFront;
        inputIdCardEditText.setText(idCardFront.getIdCardNumber());
        inputNameEditText.setText(idCardFront.getName());
        ImageLoadUtil.loadImageWithDefaultConfig(idcardPositiveLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(largeImageUrl));
    }

    /**
     * Calls the base class handling first, then stores and shows the back image URL that
     * checkInputInfo requires.
     */
    @Override
    public void uploadOcrIdCardBack(String largeImageUrl) {
        super.uploadOcrIdCardBack(largeImageUrl);
        this.negativeImageViewUrl = largeImageUrl;
        ImageLoadUtil.loadImageWithDefaultConfig(idcardNegativeLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(largeImageUrl));
    }
}
