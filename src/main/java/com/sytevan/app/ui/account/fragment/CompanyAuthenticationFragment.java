/*
 * Runs the company identity-verification form, with the legal representative's ID card front and
 * back, the business licence and, for role code "1000", the road transport permit, each as photos
 * and text fields. Each photo slot opens the media chooser with a tag. onUploadFileCallBack maps
 * that tag to a recognition step, and onActivityResult handles request codes 33 and 35 by
 * uploading the file and storing its URL. Every PresenterSingleton reply to this fragment reaches
 * onFail or initData, which branch on the endpoint URL. Submitting takes two steps: the button
 * validates the input and posts "ai/check-idcard/", and only a successful check reply with
 * isFromClickConfirmBtn set calls doAuthenticationAction, which posts to "user/auth-ent/". The
 * four image URL fields are filled by OCR, by upload callbacks or by the review prefill, and are
 * read by isAllPictureUploaded and by the submit payload.
 */
package com.sytevan.app.ui.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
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
import com.sytevan.app.bean.account.AuthCompanyBean;
import com.sytevan.app.bean.entity.CompanyAuthenticationEntity;
import com.sytevan.app.bean.ocr.BusinessLicenseBean;
import com.sytevan.app.bean.ocr.IDCardBean;
import com.sytevan.app.tools.singleton.ThumbnailUtil;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.tools.utils.IDCardValidateUtil;
import com.sytevan.app.tools.utils.OnUploadFileCallbackImpl;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.multimedia.MultipleItemEntity;
import com.sytevan.lib.multimedia.MultipleMediaOption;
import com.sytevan.lib.multimedia.MultipleMediaUploadActivity;
import com.sytevan.lib.multimedia.OnMultipleMediaUploadCallBack;
import com.sytevan.lib.tools.interfaceimpl.TextWatcherImpl;
import com.sytevan.lib.tools.util.ImageLoadUtil;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.group.GroupImageTextLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

//企业身份验证Fragment

public class CompanyAuthenticationFragment extends BaseAuthenticationFragment implements View.OnClickListener, BaseViewInterface {


    /**
     * The four photo slots are ID front, ID back, business licence and road permit; onClick tells
     * them apart by comparing view references.
     */
    @BindView(R.id.fragment_company_authentication_idcard_positive_Layout)
    GroupImageTextLayout idcardPositiveLayout;
    @BindView(R.id.fragment_company_authentication_idcard_negative_Layout)
    GroupImageTextLayout idcardNegativeLayout;
    @BindView(R.id.fragment_company_authentication_business_Layout)
    GroupImageTextLayout businessLayout;
    @BindView(R.id.fragment_company_authentication_transport_license_Layout)
    GroupImageTextLayout transportLicenseLayout;

    Unbinder unbinder;

    @BindView(R.id.fragment_company_authentication_input_company_full_name_EditText)
    EditText inputCompanyFullNameEditText;
    @BindView(R.id.fragment_company_authentication_input_legal_name_EditText)
    EditText inputLegalNameEditText;
    @BindView(R.id.fragment_company_authentication_input_id_card_EditText)
    EditText inputIdCardEditText;
    /**
     * The mark beside the ID number is hidden whenever the text is not 18 characters long, and the
     * check-idcard reply sets it to the error or the correct drawable.
     */
    @BindView(R.id.fragment_company_authentication_ok_ImageView)
    ImageView okImageView;
    @BindView(R.id.fragment_company_authentication_input_business_license_EditText)
    EditText inputBusinessLicenseEditText;
    @BindView(R.id.fragment_company_authentication_input_transport_license_EditText)
    EditText inputTransportLicenseEditText;
    /**
     * A click does not submit directly: it validates, posts the ID check, and submits only from
     * the success reply.
     */
    @BindView(R.id.base_certification_immediately_Button)
    Button okButton;
    /**
     * Shown only for role "1000"; otherwise set to GONE by switchBusinessText.
     */
    @BindView(R.id.fragment_company_authentication_transport_license_container_layout)
    RelativeLayout transportLicenseContainerLayout;
    /**
     * An empty or null URL counts as "not uploaded" in isAllPictureUploaded; each URL goes through
     * ThumbnailUtil.dropUrlSaltSuffix before it is sent.
     */
    private String positiveImageViewUrl;//身份正面
    private String negativeImageViewUrl;//身份反面
    private String businessImageViewUrl;//营业执照
    private String transportImageViewUrl;//道路运输证

    //数据类
    private BusinessLicenseBean businessLicenseBean;
    /**
     * OCR results are kept so doAuthenticationAction can compare the recognised numbers with the
     * typed ones. idCardBean is set in initIdCardFrontUI and businessLicenseBean by the
     * licence-recognition reply.
     */
    private IDCardBean idCardBean;
    /**
     * Becomes true when a submission finds a typed number different from its OCR value, and it is
     * never set back to false, so it stays true for later submits from this instance.
     */
    private boolean isModify = false;

    @BindView(R.id.fragment_company_authentication_reject_TextView)
    TextView rejectTextView;


    /**
     * Gives the base class the bound reject TextView.
     */
    @Override
    protected TextView getRejectTextView() {
        return rejectTextView;
    }

    /**
     * Decides what the shared check-idcard success reply in initData does: true after the submit
     * button (go on to submit), false after typing a full ID number (only show the correct mark).
     * It is written just before each check is posted.
     */
    private boolean isFromClickConfirmBtn = false;

    /**
     * Same as the four-argument form with canReview false, so no saved data is loaded.
     */
    public static CompanyAuthenticationFragment newInstance(int tagId, String roleCode, String otherRoleType) {
        return newInstance(tagId, roleCode, otherRoleType, false);
    }

    /**
     * "other_type" is put only when otherRoleType is non-null, so getString later returns null for
     * it and doAuthenticationAction leaves content unset.
     */
    public static CompanyAuthenticationFragment newInstance(int tagId, String roleCode, String otherRoleType, boolean canReview) {
        CompanyAuthenticationFragment fragment = new CompanyAuthenticationFragment();
        Bundle args = new Bundle();
        args.putInt("tagId", tagId);
        args.putString("roleCode", roleCode);
        args.putBoolean("can_review", canReview);
        if (otherRoleType != null) {
            args.putString("other_type", otherRoleType);
        }

        fragment.setArguments(args);

        return fragment;
    }

    private String otherRoleType;//同一roleCode下的其它业务类型
    /**
     * True when roleCode is "1000". It makes the permit row visible and makes both the permit text
     * and the permit photo required.
     */
    private boolean isTruckOwnerRole = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_company_authentication_layout, container, false);
        // Binding has to come before switchBusinessText and setViewListener, because both
        // dereference bound views.
        unbinder = ButterKnife.bind(this, view);
        // roleCode.equals is called on the inherited field, so roleCode must be non-null at this
        // point.
        isTruckOwnerRole = roleCode.equals("1000");
        Bundle bundle = getArguments();
        // getArguments is non-null only for instances built by newInstance.
        otherRoleType = bundle.getString("other_type");

        switchBusinessText();
        setViewListener();

        boolean canReview = bundle.getBoolean("can_review");
        // In review mode the saved company record is fetched from "user/auth-ent/" through a
        // separate anonymous listener. This keeps the GET reply away from this fragment's
        // initData, which treats a "user/auth-ent/" reply as a successful submit.
        if (canReview) {
            // The TypeToken makes the presenter parse the body as BaseBean<AuthCompanyBean>, which
            // matches the cast below.
            Type type = new TypeToken<BaseBean<AuthCompanyBean>>() {
            }.getType();
            //请求api获取json数据
            PresenterSingleton.get("api-user").doGetData(getActivity(), "user/auth-ent/", type, new BaseViewInterface() {
                @Override
                public void onFail(String url, BaseBean result) {
                    ToastUtil.showToastShort(result.getMessage());
                }

                @Override
                public <T> void initData(String url, T result) {
                    // A null payload leaves the form empty.
                    if (result == null) {
                        return;
                    }
                    AuthCompanyBean authCompanyBean = (AuthCompanyBean) result;
                    initUserInfoUI(authCompanyBean);
                }
            });
        }

        return view;
    }


    /**
     * For role "1000" both views are visible. Otherwise the permit photo is INVISIBLE and its
     * container GONE, so the row takes no space.
     */
    private void switchBusinessText() {
        if (isTruckOwnerRole) {
            transportLicenseContainerLayout.setVisibility(View.VISIBLE);
            transportLicenseLayout.setVisibility(View.VISIBLE);
        } else {
            transportLicenseLayout.setVisibility(View.INVISIBLE);
            transportLicenseContainerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every clickable view routes to this fragment's onClick.
     */
    private void setViewListener() {
        idcardPositiveLayout.setOnClickListener(this);
        idcardNegativeLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
        transportLicenseLayout.setOnClickListener(this);
        okImageView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        //检查身份证号码是否正确
        inputIdCardEditText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // A check is posted only when the text is exactly 18 characters and a legal name
                // is present. For example, typing the 18th digit with an empty name posts nothing
                // and leaves the mark as it was; any other length hides the mark.
                if (inputIdCardEditText.getText().toString().length() == 18) {
                    if (!TextUtils.isEmpty(inputLegalNameEditText.getText().toString())) {
                        // Clearing the flag makes the reply show the correct mark instead of
                        // submitting.
                        isFromClickConfirmBtn = false;
                        doCheckIdCardAction();
                    }
                } else {
                    okImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Posts the typed name and ID number with this fragment as the callback. What a success does
     * depends on the isFromClickConfirmBtn value the caller set just before.
     */
    private void doCheckIdCardAction() {
        Type type = new TypeToken<BaseBean<Object>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("name", inputLegalNameEditText.getText().toString());
        params.put("id_card_number", inputIdCardEditText.getText().toString());

        PresenterSingleton.get("api-base").doPostAction(getActivity(), "ai/check-idcard/", params, type, this);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();

    }

    /**
     * Each photo slot opens a single-pick chooser with its own tag (1001 ID front, 1002 ID back,
     * 1005 licence, 1010 permit) and its current URL as the large preview. The tag comes back to
     * onUploadFileCallBack to choose the recognition step.
     */
    @Override
    public void onClick(View v) {
        if (v == okButton) {
            // Only valid input goes on; the real submit waits for the check-idcard reply.
            if (checkInputInfo()) {
                isFromClickConfirmBtn = true;
                doCheckIdCardAction();
            }

        } else if (v == idcardPositiveLayout) {//正面身份证上传
            MultipleMediaOption multipleMediaOption = MultipleMediaOption.get()
                    .setTag(1001)
                    .setOnlyClick(true)
                    .setMultipleMode(false)
                    .setLargeImageUrl(positiveImageViewUrl);
            MultipleMediaUploadActivity.startMultipleMediaSelectActivity(getContext(), multipleMediaOption, onUploadFileCallBack);

        } else if (v == idcardNegativeLayout) {//反面身份证上传
            // The ID back slot starts the chooser through the option's own doMultipleUploadAction
            // instead of MultipleMediaUploadActivity.
            MultipleMediaOption.get()
                    .setTag(1002)
                    .setOnlyClick(true)
                    .setMultipleMode(false)
                    .setLargeImageUrl(negativeImageViewUrl)
                    .doMultipleUploadAction(getContext(), onUploadFileCallBack);

        } else if (v == businessLayout) {//营业执照
            MultipleMediaOption multipleMediaOption = MultipleMediaOption.get()
                    .setTag(1005)
                    .setOnlyClick(true)
                    .setMultipleMode(false)
                    .setLargeImageUrl(businessImageViewUrl);
            MultipleMediaUploadActivity.startMultipleMediaSelectActivity(getContext(), multipleMediaOption, onUploadFileCallBack);

        } else if (v == transportLicenseLayout) {//道路运输证
            MultipleMediaOption multipleMediaOption = MultipleMediaOption.get()
                    .setLargeImageUrl(transportImageViewUrl)
                    .setTag(1010)
                    .setMultipleMode(false)
                    .setOnlyClick(true);
            MultipleMediaUploadActivity.startMultipleMediaSelectActivity(getContext(), multipleMediaOption, onUploadFileCallBack);
        }
    }

    /**
     * Failures are told apart by endpoint. A failed ID check shows the error mark, and a failed
     * licence recognition empties businessImageViewUrl so that photo counts as missing again.
     * Every path ends by toasting the server message.
     */
    @Override
    public void onFail(String url, BaseBean result) {
        if ("ai/check-idcard/".equals(url)) {
            okImageView.setImageResource(R.drawable.ic_input_error);
            okImageView.setVisibility(View.VISIBLE);
        } else if (url.equals("user/auth/")) {

        } else if ("ai/recognition/business-license/".equals(url)) {
            businessImageViewUrl = "";
        }
        ToastUtil.showToastShort(result.getMessage());
    }


    //多媒体文件回调
    OnMultipleMediaUploadCallBack onUploadFileCallBack = new OnMultipleMediaUploadCallBack() {
        @Override
        public void onCallback(int tag, MultipleItemEntity result, String url) {
            boolean verticalScreenCapture = false;//是否是竖屏拍摄，false-否
            if (result != null && result.getId() == 3) {
                verticalScreenCapture = true;
            }
            switch (tag) {
                case 1005://营业执照拍照上传
                    if (!verticalScreenCapture) {
                        ToastUtil.showToastLong("\u8bf7\u4f7f\u7528\u7ad6\u5c4f\u62cd\u6444");
                    }
                    recognitionGeneraLicense(FileUtil.getOCRBusinessLicenseFilePath(), 33, verticalScreenCapture);
                    break;
                case 1010://道路运输证拍照上传
                    recognitionGeneraLicense(FileUtil.getOCRRoadPermitFilePath(), 35, verticalScreenCapture);
                    break;
                case 1001: //正面身份证识别上传(相册和拍照)
                    recognitionIdCardFront(verticalScreenCapture);
                    break;
                case 1002: //反面身份证识别上传(相册和拍照)
                    recognitionIdCardBackAction(verticalScreenCapture);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * super.initData handles every success reply first, and then this method branches on the URL.
     * "/logink/certificate/code/" also leads to doAuthenticationAction.
     */
    @Override
    public <T> void initData(String url, T result) {
        super.initData(url, result);
        // With the flag true the check goes straight on to the submit; with it false the check
        // only marks the number as correct.
        if ("ai/check-idcard/".equals(url)) {
            if (isFromClickConfirmBtn) {
                doAuthenticationAction();
            } else {
                okImageView.setImageResource(R.drawable.ic_input_correct);
                okImageView.setVisibility(View.VISIBLE);
            }

        } else if ("ai/recognition/business-license/".equals(url)) {
            // A null payload means nothing was recognised, and businessImageViewUrl stays as set
            // during the upload.
            if (result == null) {
                ToastUtil.showToastShort("\u8bc6\u522b\u89e3\u6790\u5931\u8d25");
                return;
            }
            // The recognised name and credit code overwrite whatever the user had typed in those
            // two fields.
            businessLicenseBean = (BusinessLicenseBean) result;
            inputCompanyFullNameEditText.setText(businessLicenseBean.getUnitName());
            inputBusinessLicenseEditText.setText(businessLicenseBean.getSocialCreditCode());
            ImageLoadUtil.loadImageWithDefaultConfig(businessLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(businessImageViewUrl));

        } else if (url.equals("user/auth-ent/")) {
            // "user/auth-ent/" here is the reply to the POST from doAuthenticationAction; the
            // review GET uses its own listener.
            verifySuccess(roleCode);
            HomeMainActivity.goBackHomeMainActivityAndReset(getActivity(), true);
        } else if (url.equals("/logink/certificate/code/")) {
            doAuthenticationAction();
        }
    }

    //初始化user用户信息UI
    private void initUserInfoUI(AuthCompanyBean authCompanyBean) {
        String fullName = authCompanyBean.getFullName();//企业全称
        String person = authCompanyBean.getLegalRepresentative();
        String person_idcode = authCompanyBean.getLegalIdNumber();
        String license = authCompanyBean.getBusinessLicense();
        String roadLicense = authCompanyBean.getRoadLicense();

        String personPositive = authCompanyBean.getLegalIdFrontImage();
        String personNegative = authCompanyBean.getLegalIdBackImage();
        String licenseImg = authCompanyBean.getBusinessLicenseImage();
        String roadLicenseImage = authCompanyBean.getRoadLicenseImage();

        inputCompanyFullNameEditText.setText(fullName);
        inputLegalNameEditText.setText(person);
        // The name is set before the ID number, so the TextWatcher already sees a name. A saved
        // 18-character ID therefore posts a check that only shows the mark.
        inputIdCardEditText.setText(person_idcode);
        inputBusinessLicenseEditText.setText(license);
        inputTransportLicenseEditText.setText(roadLicense);
        ImageLoadUtil.loadImageByUrl(idcardPositiveLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(personPositive), R.drawable.ic_default_icon);
        ImageLoadUtil.loadImageByUrl(idcardNegativeLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(personNegative), R.drawable.ic_default_icon);
        ImageLoadUtil.loadImageByUrl(businessLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(licenseImg), R.drawable.ic_default_icon);
        ImageLoadUtil.loadImageByUrl(transportLicenseLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(roadLicenseImage), R.drawable.ic_default_icon);

        positiveImageViewUrl = personPositive;
        negativeImageViewUrl = personNegative;
        businessImageViewUrl = licenseImg;
        transportImageViewUrl = roadLicenseImage;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with non-null data goes on.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request 33 uploads the licence file and sends the returned path for recognition. Request
        // 35 only uploads the permit, stores its path and shows it, with no recognition.
        if (requestCode == 33) {
            File file = new File(FileUtil.getOCRBusinessLicenseFilePath());
            APPUtil.uploadFile(getContext(), file, new OnUploadFileCallbackImpl() {
                @Override
                public void onCallBack(String path, float progress) {
                    // The path is stored before recognition runs, so an upload whose recognition
                    // yields no data still counts as uploaded; only onFail clears it.
                    businessImageViewUrl = path;
                    Map<String, String> params = new HashMap<>();
                    params.put("file_url", path);
                    Type type = new TypeToken<BaseBean<BusinessLicenseBean>>() {
                    }.getType();
                    // The reply parses as BaseBean<BusinessLicenseBean> and comes back to initData
                    // or onFail under this URL.
                    PresenterSingleton.get("api-base").doPostAction(getActivity(), "ai/recognition/business-license/", params, type, CompanyAuthenticationFragment.this);
                }
            });
        } else if (requestCode == 35) {
            File file = new File(FileUtil.getOCRRoadPermitFilePath());
            APPUtil.uploadFile(getContext(), file, new OnUploadFileCallbackImpl() {
                @Override
                public void onCallBack(String path, float progress) {
                    transportImageViewUrl = path;
                    ImageLoadUtil.loadImageWithDefaultConfig(transportLicenseLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(transportImageViewUrl));
                }
            });
        }


    }

    //最后认证提交信息
    private void doAuthenticationAction() {
        // Empty defaults mean that without OCR data, for example after a review prefill, any
        // non-empty typed number counts as differing and sets isModify.
        String businessCode = "", idCode = "";
        if (businessLicenseBean != null) {
            businessCode = businessLicenseBean.getCredentialNumber();
        }
        if (idCardBean != null) {
            idCode = idCardBean.getIdCardNumber();
        }

        // Example: OCR read an ID number and the user then changed one digit, so idCode no longer
        // equals the text and isModify becomes true.
        if (!businessCode.equals(inputBusinessLicenseEditText.getText().toString())
                || !idCode.equals(inputIdCardEditText.getText().toString())) {
            isModify = true;
        }

        CompanyAuthenticationEntity bean = new CompanyAuthenticationEntity();
        bean.setLegalRepresentative(inputLegalNameEditText.getText().toString()); //对应（真实姓名）
        // The thumbnails were shown with getSaltThumbUrl; the URLs sent here first go through
        // dropUrlSaltSuffix.
        bean.setLegalIdFrontImage(ThumbnailUtil.dropUrlSaltSuffix(positiveImageViewUrl));
        bean.setLegalIdBackImage(ThumbnailUtil.dropUrlSaltSuffix(negativeImageViewUrl));
        bean.setBusinessLicenseImage(ThumbnailUtil.dropUrlSaltSuffix(businessImageViewUrl));
        bean.setFullName(inputCompanyFullNameEditText.getText().toString());
        bean.setModifiedFlag(isModify);
        bean.setTagId(tagId);
        // content is set only when an other role type was passed in the arguments.
        if (otherRoleType != null) {
            bean.setContent(otherRoleType);
        }
        bean.setLegalIdNumber(inputIdCardEditText.getText().toString());
        bean.setBusinessLicense(inputBusinessLicenseEditText.getText().toString());
        bean.setRoadLicense(inputTransportLicenseEditText.getText().toString());
        bean.setRoadLicenseImage(ThumbnailUtil.dropUrlSaltSuffix(transportImageViewUrl));
        Type type = new TypeToken<BaseBean<Object>>() {
        }.getType();

        // The entity is sent as a JSON string; its success leads to verifySuccess and the return
        // to the home activity in initData.
        PresenterSingleton.get("api-user").doPostAction(getActivity(), "user/auth-ent/", JsonUtil.objectToJson(bean), type, this);

    }

    /**
     * Checks run in this order: permit text (role "1000" only), the four common fields, the ID
     * number's validity, then the photos. The first failure toasts and returns false.
     */
    private boolean checkInputInfo() {
        if (isTruckOwnerRole && TextUtils.isEmpty(inputTransportLicenseEditText.getText())) {
            ToastUtil.showToastShort(R.string.please_complete_the_information);
            return false;
        }
        if (!APPUtil.checkAllStringsNotNull(inputCompanyFullNameEditText.getText().toString(),
                inputLegalNameEditText.getText().toString(),
                inputIdCardEditText.getText().toString(),
                inputBusinessLicenseEditText.getText().toString())) {
            ToastUtil.showToastShort(R.string.please_complete_the_information);
            return false;
        }

        if (!IDCardValidateUtil.validate(inputIdCardEditText.getText().toString())) {
            ToastUtil.showToastShort(R.string.idcard_number_is_not_correct_please_check_again);
            return false;
        }

        if (!isAllPictureUploaded()) {
            ToastUtil.showToastShort(R.string.upload_the_corresponding_document_photo);
            return false;
        }
        return true;

    }

    /**
     * The two ID photos and the licence photo are always required, and the permit photo only when
     * isTruckOwnerRole. For example, a non-"1000" role with an empty transportImageViewUrl still
     * passes.
     */
    private boolean isAllPictureUploaded() {
        return !(TextUtils.isEmpty(positiveImageViewUrl)
                || TextUtils.isEmpty(negativeImageViewUrl)
                || TextUtils.isEmpty(businessImageViewUrl)
                || (TextUtils.isEmpty(transportImageViewUrl) && isTruckOwnerRole));
    }


    /**
     * Keeps the front OCR result and its URL. Setting the name before the number means the
     * TextWatcher may post a check with isFromClickConfirmBtn false.
     */
    @Override
    protected void initIdCardFrontUI(IDCardBean idCardBean, String imageViewUrl) {
        this.positiveImageViewUrl = imageViewUrl;
        this.idCardBean = idCardBean;
        inputLegalNameEditText.setText(idCardBean.getName());
        inputIdCardEditText.setText(idCardBean.getIdCardNumber());
        ImageLoadUtil.loadImageWithDefaultConfig(idcardPositiveLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(imageViewUrl));
    }

    /**
     * The base class gets the path first; then it is kept as the ID back URL and its thumbnail is
     * shown.
     */
    @Override
    public void uploadOcrIdCardBack(String path) {
        super.uploadOcrIdCardBack(path);
        negativeImageViewUrl = path;
        ImageLoadUtil.loadImageWithDefaultConfig(idcardNegativeLayout.getImageView(), ThumbnailUtil.getSaltThumbUrl(path));
    }



}
