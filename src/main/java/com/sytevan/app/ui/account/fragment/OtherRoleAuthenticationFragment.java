/*
 * Collects identity data for a non-driver role and submits it once a face capture matches the name
 * and ID number. Name and phone come from the logged-in user, the ID number is typed or filled
 * from OCR of the card front, and both card sides are uploaded. Every request passes this fragment
 * as callback, so initData and onFail branch on the request path, and isClickComfirmBtn decides
 * whether a face match only updates the UI or goes on to save. faceUrl holds the latest capture
 * and successFaceUrl the matched one. With can_review set, the stored submission is loaded first
 * to pre-fill the form.
 */
package com.sytevan.app.ui.account.fragment;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.bean.account.AuthPersonalBean;
import com.sytevan.app.bean.entity.PersonalAuthenticationEntity;
import com.sytevan.app.bean.ocr.IDCardBean;
import com.sytevan.app.tools.singleton.ThumbnailUtil;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.IDCardValidateUtil;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.app.ui.home.NewFaceIdentifyActivity;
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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class OtherRoleAuthenticationFragment extends BaseAuthenticationFragment
    implements View.OnClickListener {

  @BindView(R.id.fragment_other_role_authentication_idcard_positive_Layout)
  GroupImageTextLayout idcardPositiveLayout;
  @BindView(R.id.fragment_other_role_authentication_idcard_negative_Layout)
  GroupImageTextLayout idcardNegativeLayout;
  @BindView(R.id.fragment_other_role_authentication_face_collect_Layout)
  GroupImageTextLayout faceCollectLayout;
  @BindView(R.id.fragment_other_role_authentication_name_TextView)
  TextView nameTextView;
  @BindView(R.id.fragment_other_role_authentication_confirm_Button)
  Button confirmButton;
  @BindView(R.id.fragment_other_role_authentication_phone_number_TextView)
  TextView phoneNumberTextView;
  @BindView(R.id.fragment_other_role_authentication_input_id_card_EditText)
  EditText inputIdCardEditText;
  @BindView(R.id.fragment_other_role_authentication_id_card_ok_ImageView)
  ImageView idCardOkImageView;
  @BindView(R.id.fragment_other_role_authentication_reject_TextView)
  TextView rejectTextView;

  Unbinder unbinder;

  /**
   * Latest face image URL from the capture screen, set before its match against the ID number is
   * known.
   */
  private String faceUrl;
  /**
   * Face image URL that passed the ID-face check or was loaded for review; it is cleared to empty
   * when a fresh capture fails, which makes checkInputInfo reject the form.
   */
  private String successFaceUrl;
  /**
   * The card view shows getSaltThumbUrl of this value and the save request sends dropUrlSaltSuffix
   * of it; the back image field works the same way.
   */
  private String positiveImageViewUrl;
  private String negativeImageViewUrl;
  private final int TAG_TEXT_WATCHER_ID_CARD = 1;
  /**
   * OCR result of the card front; doAuthenticationAction compares its number with the edited field
   * unless needReview is set.
   */
  private IDCardBean idCardBean;
  private boolean isModify = false;//验证失败后是否修改过
  private boolean isClickComfirmBtn = false;//是否点击最后确定按钮   true会走保存信息接口
  private boolean needReview;//为true时加载已提交的认证信息

  // 1001 识别正面，1002 识别反面
  OnMultipleMediaUploadCallBack onUploadFileCallBack = new OnMultipleMediaUploadCallBack() {
    // Dispatches on the tag given when the picker was opened and ignores any other tag;
    // isThirdItem is true only for a non-null entity whose id is 3 and is passed on unchanged.
    @Override
    public void onCallback(int tag, MultipleItemEntity entity, String url) {
      boolean isThirdItem = entity != null && entity.getId() == 3;
      switch (tag) {
        case 1001:
          recognitionIdCardFront(isThirdItem);
          break;
        case 1002:
          recognitionIdCardBackAction(isThirdItem);
          break;
        default:
          break;
      }
    }
  };

  /**
   * Same as the three-argument form with review loading turned off.
   */
  public static OtherRoleAuthenticationFragment newInstance(int tagId, String roleCode) {
    return newInstance(tagId, roleCode, false);
  }

  public static OtherRoleAuthenticationFragment newInstance(int tagId, String roleCode,
      boolean needReview) {
    // Only can_review is read back in this class; the tagId and roleCode used further down are
    // inherited fields.
    OtherRoleAuthenticationFragment fragment = new OtherRoleAuthenticationFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("tagId", tagId);
    bundle.putString("roleCode", roleCode);
    bundle.putBoolean("can_review", needReview);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The view returned by super is discarded; this fragment inflates its own layout instead.
    super.onCreateView(inflater, container, savedInstanceState);
    View rootView = inflater.inflate(R.layout.fragment_other_role_authentication_layout, container,
        false);
    // Binding must come before setViewListener and the setText calls, since all of them touch
    // bound fields.
    unbinder = ButterKnife.bind(this, rootView);
    setViewListener();
    phoneNumberTextView.setText(UserSingleton.get().getAccessKey());
    nameTextView.setText(UserSingleton.get().getUsername());
    // Relies on the arguments Bundle set by newInstance; a missing key reads as false.
    needReview = getArguments().getBoolean("can_review");
    if (needReview) {
      Type type = new TypeToken<BaseBean<AuthPersonalBean>>() {
      }.getType();
      // This GET has its own callback, so its result never reaches initData below, where
      // user/auth/ is handled only as the save response.
      PresenterSingleton.get("api-user").doGetData(getActivity(), "user/auth/", type,
          new BaseViewInterface() {
            @Override
            public void onFail(String url, BaseBean bean) {
              ToastUtil.showToastShort(bean.getMessage());
            }

            @Override
            public <T> void initData(String url, T data) {
              if (data == null) {
                return;
              }
              AuthPersonalBean personalBean = (AuthPersonalBean) data;
              initUserInfoUI(personalBean);
            }
          });

    }
    return rootView;
  }

  /**
   * 初始化用户信息
   */
  private void initUserInfoUI(AuthPersonalBean bean) {
    // Setting the name first matters: setting the ID number fires the text watcher, which checks
    // the ID only when the name is non-empty.
    nameTextView.setText(bean.getUserName());
    inputIdCardEditText.setText(bean.getIdCardNumber());
    phoneNumberTextView.setText(bean.getPhoneNumber());

    String idCardFrontImageUrl = bean.getIdCardFrontImage();
    String idCardBackImageImageUrl = bean.getIdCardBackImage();
    String faceImageUrl = bean.getFaceImage();

    ImageLoadUtil.loadImageByUrl(idcardPositiveLayout.getImageView(),
        ThumbnailUtil.getSaltThumbUrl(idCardFrontImageUrl),
        R.drawable.ic_default_icon);
    ImageLoadUtil.loadImageByUrl(idcardNegativeLayout.getImageView(),
        ThumbnailUtil.getSaltThumbUrl(idCardBackImageImageUrl),
        R.drawable.ic_default_icon);
    ImageLoadUtil.loadImageByUrl(faceCollectLayout.getImageView(),
        ThumbnailUtil.getSaltThumbUrl(faceImageUrl),
        R.drawable.ic_default_icon);

    // Both face fields get the stored image, so the form passes checkInputInfo and confirm
    // re-verifies that image without a new capture.
    positiveImageViewUrl = idCardFrontImageUrl;
    negativeImageViewUrl = idCardBackImageImageUrl;
    successFaceUrl = faceImageUrl;
    faceUrl = faceImageUrl;
  }

  private void setViewListener() {
    faceCollectLayout.setOnClickListener(this);
    idCardOkImageView.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    idcardPositiveLayout.setOnClickListener(this);
    idcardNegativeLayout.setOnClickListener(this);
    inputIdCardEditText.addTextChangedListener(getTextWatcher(TAG_TEXT_WATCHER_ID_CARD));
  }

  /**
   * type selects which field the watcher serves; only TAG_TEXT_WATCHER_ID_CARD is handled.
   */
  private TextWatcher getTextWatcher(final int type) {
    return new TextWatcherImpl() {
      @Override
      public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        if (type == TAG_TEXT_WATCHER_ID_CARD) {
          // Exactly 18 characters starts a server check when a name is present; for example 17 or
          // 19 characters hide the indicator, while 18 with an empty name leaves it as it was.
          if (editable.length() == 18) {
            if (!TextUtils.isEmpty(nameTextView.getText().toString())) {
              doCheckIdCardAction();
            }
          } else {
            idCardOkImageView.setVisibility(View.GONE);
          }
        }
      }
    };
  }

  /**
   * 校验身份证号是否正确
   */
  private void doCheckIdCardAction() {
    // The response is routed by its path to initData or onFail, which show the tick or the error
    // icon.
    Type type = new TypeToken<BaseBean<Object>>() {
    }.getType();
    Map<String, String> params = new HashMap<>();
    params.put("name", nameTextView.getText().toString());
    params.put("id_card_number", inputIdCardEditText.getText().toString());
    PresenterSingleton.get("api-base")
        .doPostAction(getActivity(), "ai/check-idcard/", params, type, this);
  }

  /**
   * 验证身份证号和脸是否匹配
   */
  private void verifyIdCardAndFace(String fileUrl) {
    // An empty URL or a wrong length stops before any request; the same guard runs for a new
    // capture and for confirm.
    if (TextUtils.isEmpty(fileUrl)) {
      ToastUtil.showToastShort(R.string.please_collect_face);
      return;
    }
    if (inputIdCardEditText.getText().length() != 18) {
      ToastUtil.showToastShort(R.string.idcard_number_is_not_correct_please_check_again);
      return;
    }
    Type type = new TypeToken<BaseBean<Object>>() {
    }.getType();
    Map<String, String> params = new HashMap<>();
    params.put("name", nameTextView.getText().toString());
    params.put("id_card_number", inputIdCardEditText.getText().toString());
    // The salt suffix is dropped from the face URL before it is sent.
    params.put("file_url", ThumbnailUtil.dropUrlSaltSuffix(fileUrl));
    PresenterSingleton.get("api-base").doPostAction(getContext(), "ai/verify/idcard-face/", params,
        type, this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding runs after super; the bound fields are null from here on.
    unbinder.unbind();
  }

  @Override
  public void onClick(View view) {
    if (view == faceCollectLayout) {
      // The ID number must be present and 18 long before a capture starts, because the capture
      // result is matched against it at once.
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
      NewFaceIdentifyActivity.gotoFaceIdentify(
          getActivity(), false, (faceUrl, extra) -> {
            OtherRoleAuthenticationFragment.this.faceUrl = faceUrl;
            // A fresh capture only verifies: on success the face is shown and marked as matched,
            // without saving.
            isClickComfirmBtn = false;
            verifyIdCardAndFace(faceUrl);
          });
    } else if (view == confirmButton) {
      if (checkInputInfo()) {
        // Set before the request so that initData goes on to the save step when the match
        // succeeds.
        isClickComfirmBtn = true;
        // Re-verifies the already matched face, not faceUrl, so a latest capture that failed
        // cannot be submitted.
        verifyIdCardAndFace(successFaceUrl);
      }
    } else if (view == idcardPositiveLayout) {
      // 识别正面
      MultipleMediaOption option = MultipleMediaOption.get()
          .setTag(1001)
          .setOnlyClick(true)
          .setMultipleMode(false)
          .setLargeImageUrl(positiveImageViewUrl);
      // The front picker is opened through the activity with this option, while the back picker
      // below starts from the option itself; both report to onUploadFileCallBack with their own
      // tag.
      MultipleMediaUploadActivity
          .startMultipleMediaSelectActivity(getContext(), option, onUploadFileCallBack);
    } else if (view == idcardNegativeLayout) {
      //  识别反面
      MultipleMediaOption.get()
          .setTag(1002)
          .setOnlyClick(true)
          .setMultipleMode(false)
          .setLargeImageUrl(negativeImageViewUrl)
          .doMultipleUploadAction(getContext(), onUploadFileCallBack);
    }
  }

  /**
   * 验证身份证号和人脸一致后调用此接口保存识别信息
   */
  private void doAuthenticationAction() {
    // isModify is only ever set to true: always under review, otherwise when the typed number
    // differs from the OCR number, and idCardBean is assigned only in initIdCardFrontUI.
    if (needReview) {
      isModify = true;
    } else if (!idCardBean.getIdCardNumber().equals(inputIdCardEditText.getText().toString())) {
      isModify = true;
    }
    Type type = new TypeToken<BaseBean<Object>>() {
    }.getType();
    PersonalAuthenticationEntity personalAuthenticationEntity =
        new PersonalAuthenticationEntity();
    personalAuthenticationEntity.setUserName(nameTextView.getText().toString());
    personalAuthenticationEntity
        .setPhoneNumber(phoneNumberTextView.getText().toString());
    // Only successFaceUrl is saved, the image that passed the last match.
    personalAuthenticationEntity
        .setFaceImage(ThumbnailUtil
            .dropUrlSaltSuffix(successFaceUrl));
    personalAuthenticationEntity.setModifiedFlag(isModify);
    personalAuthenticationEntity.setIdCardNumber(inputIdCardEditText.getText().toString());
    personalAuthenticationEntity.setIdCardFrontImage(
        ThumbnailUtil.dropUrlSaltSuffix(positiveImageViewUrl));
    personalAuthenticationEntity.setIdCardBackImage(
        ThumbnailUtil.dropUrlSaltSuffix(negativeImageViewUrl));
    personalAuthenticationEntity.setAuthType(3);
    personalAuthenticationEntity.setTagId(tagId);
    // The entity is sent as a JSON body; success arrives in initData under user/auth/.
    PresenterSingleton.get("api-user").doPostAction(getActivity(), "user/auth/",
        JsonUtil.objectToJson(personalAuthenticationEntity),
        type, this);
  }

  /**
   * 检查输入信息是否完整
   */
  public boolean checkInputInfo() {
    // Checks run in order and stop at the first failure with its own message: missing text, an
    // invalid ID number, a missing card or face image, then a null faceUrl.
    if (!APPUtil.checkAllStringsNotNull(nameTextView.getText().toString(),
        inputIdCardEditText.getText().toString(), phoneNumberTextView.getText().toString())) {
      ToastUtil.showToastShort("请将信息填写完整");
      return false;
    }
    if (!IDCardValidateUtil.validate(inputIdCardEditText.getText().toString())) {
      ToastUtil.showToastShort(R.string.idcard_number_is_not_correct_please_check_again);
      return false;
    }
    if (TextUtils.isEmpty(positiveImageViewUrl) || TextUtils.isEmpty(negativeImageViewUrl)
        || TextUtils.isEmpty(successFaceUrl)) {
      ToastUtil.showToastShort(R.string.upload_the_corresponding_document_photo);
      return false;
    }
    if (faceUrl == null) {
      ToastUtil.showToastShort(R.string.please_collect_face);
      return false;
    }
    return true;
  }

  @Override
  public <T> void initData(String url, T data) {
    super.initData(url, data);
    // The same verify response serves two flows, told apart by isClickComfirmBtn.
    if ("ai/verify/idcard-face/".equals(url)) {
      if (isClickComfirmBtn) {
        doAuthenticationAction();
      } else {
        idCardOkImageView.setImageResource(R.drawable.ic_input_correct);
        idCardOkImageView.setVisibility(View.VISIBLE);
        inputIdCardEditText.setEnabled(true);
        // A newly matched capture replaces the displayed face; an unchanged URL skips the reload.
        if (!TextUtils.equals(successFaceUrl, faceUrl)) {
          successFaceUrl = faceUrl;
          ImageLoadUtil.loadImageWithDefault(faceCollectLayout.getImageView(), successFaceUrl,
              R.drawable.ic_identify_face_recognition);
        }
      }
    } else if (url.equals("user/auth/")) {
      // The save succeeded: verifySuccess gets the inherited roleCode, then the app returns to the
      // home screen with reset set to true.
      verifySuccess(roleCode);
      HomeMainActivity.goBackHomeMainActivityAndReset(getActivity(), true);
    } else if ("ai/check-idcard/".equals(url)) {
      idCardOkImageView.setImageResource(R.drawable.ic_input_correct);
      idCardOkImageView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected TextView getRejectTextView() {
    // Supplies this layout's rejection view to the base class.
    return rejectTextView;
  }

  @Override
  public void onFail(String url, BaseBean bean) {
    if ("ai/verify/idcard-face/".equals(url)) {
      if (!isClickComfirmBtn) {
        // Clearing the matched face forces a new capture, since checkInputInfo rejects an empty
        // successFaceUrl; a failure during confirm keeps the earlier match.
        successFaceUrl = "";
        ImageLoadUtil.loadImageWithDefault(faceCollectLayout.getImageView(), successFaceUrl,
            R.drawable.ic_identify_face_recognition);
      }
    } else if ("ai/check-idcard/".equals(url)) {
      idCardOkImageView.setImageResource(R.drawable.ic_input_error);
      idCardOkImageView.setVisibility(View.VISIBLE);
    } else if (url.equals("user/auth/")) {
    }
    // The server message is shown for every failed request, whatever its path.
    ToastUtil.showToastShort(bean.getMessage());
  }

  @Override
  protected void initIdCardFrontUI(IDCardBean idCardBean, String positiveImageViewUrl) {
    // Stores the OCR result for the modification check; setting the number text also runs the
    // watcher, which may start an ID check.
    this.positiveImageViewUrl = positiveImageViewUrl;
    this.idCardBean = idCardBean;
    inputIdCardEditText.setText(idCardBean.getIdCardNumber());
    ImageLoadUtil.loadImageWithDefaultConfig(idcardPositiveLayout.getImageView(),
        ThumbnailUtil.getSaltThumbUrl(positiveImageViewUrl));
  }

  @Override
  public void uploadOcrIdCardBack(String negativeImageViewUrl) {
    // super runs first, then the back image URL is stored and its thumbnail shown.
    super.uploadOcrIdCardBack(negativeImageViewUrl);
    this.negativeImageViewUrl = negativeImageViewUrl;
    ImageLoadUtil.loadImageWithDefaultConfig(idcardNegativeLayout.getImageView(),
        ThumbnailUtil.getSaltThumbUrl(negativeImageViewUrl));
  }
}
