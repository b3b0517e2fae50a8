/*
 * Collects a company's registration form (account name, password, company name, contact name,
 * phone and SMS code), checks it locally and posts it through the "api-user" presenter. The SMS
 * step has to come first. Tapping the code view requests a code through "userlogin/sms/", and that
 * reply stores a serial number that both validation and the register request use. Replies come
 * back through initData and onFail, both matched on the api path string. A failed registration
 * whose data names a field key turns the matching input red and focuses it, and any later edit
 * restores that field's normal colour. A successful reply is re-parsed into a UserBean, stored in
 * the user singleton, and the role selection screen opens.
 */
package com.sytevan.app.ui.account.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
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

import com.google.gson.internal.LinkedTreeMap;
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
import com.sytevan.lib.api.JsonUtil;
import com.sytevan.lib.api.NetWorkUtils;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseFragment;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.interfaceimpl.TextWatcherImpl;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.group.GroupTwoTextLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 企业用户注册Fragment
 */

public class CompanyRegisterFragment extends BaseFragment implements View.OnClickListener, BaseViewInterface {

    /**
     * Bound fields stay non-private so the generated binding class can assign them; they are null
     * before bind and after unbind.
     */
    @BindView(R.id.company_register_account_name_EditText)
    EditText accountNameEditText;
    @BindView(R.id.fragment_company_register_input_confirm_password_EditText)
    EditText passwordEditText;
    @BindView(R.id.fragment_company_register_confirm_password_change_show_status_ImageView)
    ImageView changeShowStatusImageView;
    @BindView(R.id.company_register_company_name_EditText)
    EditText companyNameEditText;
    @BindView(R.id.company_register_person_name_EditText)
    EditText personNameEditText;
    @BindView(R.id.company_register_phone_EditText)
    EditText registerPhoneEditText;
    @BindView(R.id.fragment_company_register_input_verify_code_EditText)
    EditText verifyCodeEditText;
    @BindView(R.id.fragment_company_register_get_verify_code_TextView)
    TextView getVerifyCodeTextView;
    @BindView(R.id.company_register_Button)
    Button registerButton;
    @BindView(R.id.company_register_go_to_personal_Button)
    Button goToPersonalButton;
    @BindView(R.id.company_register_go_to_login_GroupTwoTextLayout)
    GroupTwoTextLayout goToLoginGroupLayout;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Null until an SMS reply arrives. Once set, it is checked together with the phone and code
     * before registering, and it is sent in the register request.
     */
    private String serialNumber;
    /**
     * These strings are request parameter keys and also keys of viewMap, so an error key sent back
     * by the server can be matched to an input field.
     */
    private String serial = "serial_number";
    private String companyName = "company_name";
    private String contractor = "contractor";
    private String password = "password";
    private String phone = "phone";
    private String smsCode = "sms_code";
    private String userName = "user_name";

    /**
     * Maps a parameter key to its input. Both serial_number and sms_code point to the verify code
     * field, so an error naming either one marks that field.
     */
    private Map<String, EditText> viewMap = new HashMap<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_company_register_layout, container, false);
        // Binding must happen before initErrorSparseArray and initListener, because both read the
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        initErrorSparseArray();
        initListener();
        return view;
    }

    private void initErrorSparseArray() {
        viewMap.put(companyName, companyNameEditText);
        viewMap.put(contractor, personNameEditText);
        viewMap.put(password, passwordEditText);
        viewMap.put(phone, registerPhoneEditText);
        viewMap.put(serial, verifyCodeEditText);
        viewMap.put(smsCode, verifyCodeEditText);
        viewMap.put(userName, accountNameEditText);
    }

    private void initListener() {
        registerButton.setOnClickListener(this);
        goToPersonalButton.setOnClickListener(this);
        // The second text of the login group acts as the link that closes this screen.
        goToLoginGroupLayout.getSecondTextView().setOnClickListener(this);
        registerButton.setOnClickListener(this);
        getVerifyCodeTextView.setOnClickListener(this);
        changeShowStatusImageView.setOnClickListener(this);

        AccountUtil.setEditTextDigits(passwordEditText);

        setEditTextWatcher(accountNameEditText);
        setEditTextWatcher(passwordEditText);
        setEditTextWatcher(registerPhoneEditText);
        setEditTextWatcher(verifyCodeEditText);
        setEditTextWatcher(companyNameEditText);
        setEditTextWatcher(personNameEditText);
    }

    /**
     * Each watcher resets the text colour after any edit, which undoes the red set by
     * setEditTextError, so an error mark lasts only until the user changes that field.
     */
    private void setEditTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                //保证editableView 输入正常状态
                editText.setTextColor(ContextCompat.getColor(getActivity(),
                        R.color.color_333333));
            }
        });
    }

    /**
     * Yields "register/company/". The same call identifies register replies in onFail and
     * initData, so the request path and both comparisons stay in step.
     */
    private String getRegisterApi() {
        return String.format("register/%s/", "company");
    }

    @Override
    public void onClick(View v) {
        if (v == registerButton) {
            doRegisterAction();
        } else if (v == goToPersonalButton) {
            ((RegisterAccountActivity) getActivity()).initUI(false);
        } else if (v == goToLoginGroupLayout.getSecondTextView()) {
            getActivity().finish();
        } else if (v == changeShowStatusImageView) {
            AccountUtil.showPassWordView(changeShowStatusImageView, passwordEditText);
        } else if (v == getVerifyCodeTextView) {
            // No code request is sent while offline; only a toast is shown.
            if (NetWorkUtils.isNetworkAvailable()) {
                doVerifyCodeAction();
            } else {
                ToastUtil.showToastShort(R.string.please_connect_net);
            }
        }
    }

    private void doVerifyCodeAction() {
        String phoneNumber = registerPhoneEditText.getText().toString();
        // An invalid number stops here and no request is made.
        if (!AccountUtil.numberIsLegal(phoneNumber)) return;
        // The reply is typed as BaseBean<SMSLoginBean> and reaches initData under
        // "userlogin/sms/".
        PresenterSingleton.get("api-user").doGetData(getActivity(), "userlogin/sms/",
                SMSUtil.getSMSMap(phoneNumber), new TypeToken<BaseBean<SMSLoginBean>>() {
                }.getType(), this);
    }

    /**
     * 判断注册提交数据是否符合要求
     */
    private boolean checkInfoValid() {
        // Checks run in form order and stop at the first failure, which gets red text and focus.
        // For example, with both account and password empty, only the account is reported.
        String account = accountNameEditText.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToastShort(R.string.please_input_account);
            setEditTextError(accountNameEditText);
            return false;
        }
        if (!AccountUtil.checkAccountValidate(account)) {
            ToastUtil.showToastShort(getString(R.string.account_tips));
            setEditTextError(accountNameEditText);
            return false;
        }
        String passwordText = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(passwordText)) {
            setEditTextError(passwordEditText);
            ToastUtil.showToastShort(R.string.please_enter_the_password);
            return false;
        }
        if (!AccountUtil.checkPasswordValidate(passwordText)) {
            ToastUtil.showToastShort(getString(R.string.password_tips));
            setEditTextError(passwordEditText);
            return false;
        }
        String companyName = companyNameEditText.getText().toString();
        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.showToastShort(R.string.please_input_company_name);
            setEditTextError(companyNameEditText);
            return false;
        }
        String contractor = personNameEditText.getText().toString();
        if (TextUtils.isEmpty(contractor)) {
            ToastUtil.showToastShort(R.string.please_input_contact_name);
            setEditTextError(personNameEditText);
            return false;
        }
        // serialNumber is null if no SMS reply has arrived. When this check fails, only the verify
        // code field is marked.
        if (!AccountUtil.numberAndVerifyIsLegal(registerPhoneEditText.getText().toString(),
                verifyCodeEditText.getText().toString(), serialNumber)) {
            setEditTextError(verifyCodeEditText);
            return false;
        }
        return true;
    }

    /**
     * 提交注册信息
     */
    private void doRegisterAction() {
        // Nothing is sent unless every check passes.
        if (!checkInfoValid()) return;
        HashMap<String, String> map = new HashMap<>();
        Type type;
        map.put(serial, serialNumber);
        // Here companyName and contractor are the key fields, whereas in checkInfoValid locals
        // with those names hold the typed text.
        map.put(companyName, companyNameEditText.getText().toString());
        map.put(contractor, personNameEditText.getText().toString());
        map.put(this.password, passwordEditText.getText().toString());
        map.put(phone, registerPhoneEditText.getText().toString());
        map.put(smsCode, verifyCodeEditText.getText().toString());
        map.put(userName, accountNameEditText.getText().toString());
        // With Object as the data type, Gson turns a JSON object reply into a LinkedTreeMap, which
        // is what initData expects.
        type = new TypeToken<BaseBean<Object>>() {
        }.getType();
        PresenterSingleton.get("api-user").doPostAction(getRegisterApi(), map, type, this);
    }

    @Override
    public void onFail(String apiName, BaseBean bean) {
        // Every failure, from either api, shows the server message.
        ToastUtil.showToastShort(bean.getMessage());
        if (TextUtils.equals(apiName, getRegisterApi())) {
            Object data = bean.getData();
            // Only register failures whose data is a known key string, such as "phone", mark a
            // field. Any other data only shows the toast, and instanceof already rules out null.
            if (data != null && data instanceof String && viewMap.get(data) != null) {
                setEditTextError(viewMap.get(data));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void initData(String apiName, T t) {
        if (TextUtils.equals(apiName, getRegisterApi())) {
            // The map is written back to JSON and parsed as UserBean in two steps. Any other data
            // shape is ignored without a message.
            if (t instanceof LinkedTreeMap) {
                LinkedTreeMap<String, Object> treeMap = (LinkedTreeMap<String, Object>) t;
                UserBean userBean = JsonUtil.parseJsonToObject(JsonUtil.objectToJson(treeMap), UserBean.class);
                if (userBean != null) {
                    // The stored user is updated before the role selection screen opens.
                    UserSingleton.get().updateUserBean(userBean);
                    ToastUtil.showToastShort("注册成功");
                    //跳转角色选择界面
                    SelectRoleActivity.goToSelectRoleActivity(getActivity(), true, true);
                }
            }

        } else if (TextUtils.equals(apiName, "userlogin/sms/")) {
            // The cast relies on the SMSLoginBean type token given when the code was requested.
            SMSLoginBean smsLoginBean = (SMSLoginBean) t;
            // Starts the resend countdown on the get-code view.
            SMSUtil.startRemainTimeCount(getVerifyCodeTextView);
            // Kept for the next validation and register request, replacing any earlier serial.
            serialNumber = smsLoginBean.getSerialNumber();
            ToastUtil.showToastShort(R.string.verification_code_has_been_sent);
        }
    }

    @Override
    public void onDestroyView() {
        // unbind nulls every bound field, so view code run after this point sees null.
        viewMap.clear();
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Red text and focus mark the field until its next edit, when the watcher restores the normal
     * colour.
     */
    private void setEditTextError(EditText editText) {
        editText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_FF3333));
        editText.requestFocus();//将焦点移到该处
    }
}
