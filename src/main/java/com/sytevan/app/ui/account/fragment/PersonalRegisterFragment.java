/*
 * Registers a personal account: the user requests an SMS verification code, then submits phone
 * number, code and password. All clicks go through one onClick, and both the code request and the
 * register post report back through initData or onFail, told apart by API name. serialNumber links
 * the two calls, because it is filled from the SMS response and sent back with the register
 * request, so a code has to be requested first. On success the returned user is stored in
 * UserSingleton and the user is sent on to role selection.
 */
package com.sytevan.app.ui.account.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.sytevan.app.bean.account.SMSLoginBean;
import com.sytevan.app.bean.account.UserBean;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.AccountUtil;
import com.sytevan.app.tools.utils.SMSUtil;
import com.sytevan.app.ui.account.activity.RegisterAccountActivity;
import com.sytevan.app.ui.account.activity.SelectRoleActivity;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.NetWorkUtils;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseFragment;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.group.GroupTwoTextLayout;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PersonalRegisterFragment extends BaseFragment implements View.OnClickListener, BaseViewInterface {
    @BindView(R.id.fragment_personal_register_phone_number_EditText)
    EditText phoneNumberEditText;
    @BindView(R.id.fragment_personal_register_input_verify_code_EditText)
    EditText verifyCodeEditText;
    @BindView(R.id.fragment_personal_register_get_verify_code_TextView)
    TextView verifyCodeTextView;
    @BindView(R.id.fragment_personal_register_input_confirm_password_EditText)
    EditText passwordEditText;
    @BindView(R.id.fragment_personal_register_confirm_password_change_show_status_ImageView)
    ImageView changeShowStatusImageView;
    @BindView(R.id.personal_register_Button)
    Button personalRegisterButton;
    @BindView(R.id.personal_go_to_company_textView)
    TextView goToCompanyButton;
    @BindView(R.id.personal_go_to_login_GroupTwoTextLayout)
    GroupTwoTextLayout goToLoginGroupTwoTextLayout;

    private Unbinder unbinder;

    /**
     * Null until an SMS code request succeeds; doRegisterAction passes it unchanged to the
     * legality check and to the request map.
     */
    private String serialNumber;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_personal_register_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Listeners are attached only after ButterKnife.bind, because every bound field is still
        // null before that call.
        initListener();

        return view;
    }

    private void initListener() {
        verifyCodeTextView.setOnClickListener(this);
        goToCompanyButton.setOnClickListener(this);
        goToLoginGroupTwoTextLayout.getSecondTextView().setOnClickListener(this);
        changeShowStatusImageView.setOnClickListener(this);
        personalRegisterButton.setOnClickListener(this);

        AccountUtil.setEditTextDigits(passwordEditText);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, not by id; the login link is the second text view inside
        // its layout and is fetched again on each click.
        if (v == verifyCodeTextView) {
            // Only the code request checks connectivity first; the register post is sent without
            // this check.
            if (NetWorkUtils.isNetworkAvailable()) {
                doVerifyCodeAction();
            } else {
                ToastUtil.showToastShort(R.string.please_connect_net);
            }
        } else if (v == personalRegisterButton) {
            doRegisterAction();
        } else if (v == goToLoginGroupTwoTextLayout.getSecondTextView()) {
            getActivity().finish();
        } else if (v == changeShowStatusImageView) {
            AccountUtil.showPassWordView(changeShowStatusImageView, passwordEditText);
        } else if (v == goToCompanyButton) {
            ((RegisterAccountActivity) getActivity()).initUI(true);
        }
    }

    private void doRegisterAction() {
        String phoneNumber = phoneNumberEditText.getText().toString();
        String verifyCode = verifyCodeEditText.getText().toString();
        // A failed check simply returns, so no request is sent and the fragment shows nothing
        // itself.
        if (!AccountUtil.numberAndVerifyIsLegal(phoneNumber, verifyCode, serialNumber)) {
            return;
        }

        String confirmPassword = passwordEditText.getText().toString();
        if (!AccountUtil.checkPasswordValidate(confirmPassword)) {
            return;
        }

        // access_key carries the phone number and access_secret the password; a capacity of 8
        // holds the four entries without resizing.
        HashMap<String, String> registerMap = new HashMap<>(8);
        registerMap.put("access_key", phoneNumber);
        registerMap.put("access_secret", confirmPassword);
        registerMap.put("serial_number", serialNumber);
        registerMap.put("verify_code", verifyCode);
        // The anonymous TypeToken keeps BaseBean<UserBean> available at runtime, so the reply is
        // parsed into the UserBean that initData casts.
        Type type = new TypeToken<BaseBean<UserBean>>() {
        }.getType();
        PresenterSingleton.get("api-user").doPostAction(getRegisterApi(), registerMap, type, this);
    }

    /**
     * Produces "register/person/"; the same call builds the post path and recognises the reply in
     * initData, so the two always agree.
     */
    private String getRegisterApi() {
        return String.format("register/%s/", "person");
    }

    private void doVerifyCodeAction() {
        String phoneNumber = phoneNumberEditText.getEditableText().toString();
        if (!AccountUtil.numberIsLegal(phoneNumber)) {
            return;
        }

        Type type = new TypeToken<BaseBean<SMSLoginBean>>() {
        }.getType();
        // The API name "userlogin/sms/" must equal the string tested in initData, or the serial
        // number is never stored.
        PresenterSingleton.get("api-user").doGetData(getActivity(), "userlogin/sms/", SMSUtil.getSMSMap(phoneNumber), type, this);
    }

    @Override
    public void onFail(String apiName, BaseBean baseBean) {
        // Either failed call ends only in a toast of the server message; no field or state is
        // reset.
        ToastUtil.showToastShort(baseBean.getMessage());
    }

    @Override
    public <T> void initData(String apiName, T result) {
        if (TextUtils.equals(apiName, "userlogin/sms/")) {
            SMSLoginBean smsLoginBean = (SMSLoginBean) result;
            // On a sent code the button starts its resend countdown and the new serial number
            // replaces any earlier one, so registration sends the latest code's serial.
            SMSUtil.startRemainTimeCount(verifyCodeTextView);
            serialNumber = smsLoginBean.getSerialNumber();
            ToastUtil.showToastShort(R.string.verification_code_has_been_sent);
        } else if (TextUtils.equals(apiName, getRegisterApi())) {
            UserBean userBean = (UserBean) result;
            UserSingleton.get().updateUserBean(userBean);
            ToastUtil.showToastShort("注册成功");
            // Navigation happens only after the user is stored, passing false and true as the two
            // flags.
            SelectRoleActivity.goToSelectRoleActivity(getActivity(), false, true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbind nulls every bound view; it must run once per bind, since a second call throws.
        unbinder.unbind();

        super.onDestroyView();
    }
}
