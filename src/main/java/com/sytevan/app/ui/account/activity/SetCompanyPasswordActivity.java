/*
 * Resets a company account password through an SMS check. The bound phone arrives in the intent;
 * onCreate wires listeners and at once requests a code, and the reply to that request stores
 * serialNumber and shows a masked phone in the hint. Pressing finish validates phone, code and
 * serial number together, checks that the two password entries match, then posts the reset with
 * all four values. Both network replies come back to initData keyed by request path, and a failure
 * on either shows the server message through onFail. A successful reset returns to LoginActivity.
 */
package com.sytevan.app.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.bean.account.SMSLoginBean;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.AccountUtil;
import com.sytevan.app.tools.utils.SMSUtil;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.NetWorkUtils;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.group.GroupTwoTextLayout;

import java.util.HashMap;

/**
 * 设置企业账户密码
 */
public class SetCompanyPasswordActivity extends BaseActivity implements View.OnClickListener, BaseViewInterface {

    @BindView(R.id.activity_set_company_password_send_code_phone_Layout)
    GroupTwoTextLayout sendCodePhoneLayout;
    @BindView(R.id.activity_set_company_password_input_verify_code_EditText)
    EditText inputVerifyCodeEditText;
    @BindView(R.id.activity_set_company_password_get_verify_code_TextView)
    TextView getVerifyCodeTextView;
    @BindView(R.id.activity_set_company_password_input_password_EditText)
    EditText inputPasswordEditText;
    @BindView(R.id.activity_set_company_password_change_show_status_ImageView)
    ImageView changeShowStatusImageView;
    @BindView(R.id.activity_set_company_password_again_input_password_EditText)
    EditText againInputPasswordEditText;
    @BindView(R.id.activity_set_company_password_again_change_show_status_ImageView)
    ImageView againChangeShowStatusImageView;
    @BindView(R.id.activity_set_company_password_finish_Button)
    Button finishButton;
    @BindView(R.id.activity_set_company_password_robot_ImageView)
    ImageView robotImageView;

    /**
     * 绑定的手机号码
     */
    private String bindPhoneNumber;
    /**
     * 验证序列号
     */
    private String serialNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password_layout);
        ButterKnife.bind(this);
        // Every later request uses this value; doVerifyCodeAction checks it with numberIsLegal
        // before sending anything.
        bindPhoneNumber = getIntent().getStringExtra("bindPhone");
        setViewListeners();
        // A code is requested as soon as the screen opens, so the user does not have to tap the
        // resend text first.
        doSendSmsAction();
    }

    private void doSendSmsAction() {
        // Without a network only a toast is shown; no request is sent and no countdown starts.
        if (NetWorkUtils.isNetworkAvailable()) {
            doVerifyCodeAction();
        } else {
            ToastUtil.showToastShort(R.string.please_connect_net);
        }
    }

    /**
     * 发送验证码接口调用
     */
    private void doVerifyCodeAction() {
        // An illegal number stops the request here before anything reaches the server.
        if (!AccountUtil.numberIsLegal(bindPhoneNumber)) {
            return;
        }
        // The reply arrives in initData under this same path string, which is how it is told apart
        // from the reset request.
        PresenterSingleton.get("api-user").doGetData(this, "userlogin/sms/", SMSUtil.getSMSMap(bindPhoneNumber),
                new TypeToken<BaseBean<SMSLoginBean>>() {
                }.getType(), this);
    }

    /**
     * 触发点注册
     */
    private void setViewListeners() {
        changeShowStatusImageView.setOnClickListener(this);
        againChangeShowStatusImageView.setOnClickListener(this);
        getVerifyCodeTextView.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        robotImageView.setOnClickListener(this);

        // Both password fields get the same character restriction so they accept the same input.
        AccountUtil.setEditTextDigits(inputPasswordEditText);
        AccountUtil.setEditTextDigits(againInputPasswordEditText);
    }

    @Override
    public void onClick(View v) {
        if (v == finishButton) {
            doSetPasswordAction();
        } else if (v == changeShowStatusImageView) {
            AccountUtil.showPassWordView(changeShowStatusImageView, inputPasswordEditText);
        } else if (v == againChangeShowStatusImageView) {
            AccountUtil.showPassWordView(againChangeShowStatusImageView, againInputPasswordEditText);
        } else if (v == getVerifyCodeTextView) {
            doSendSmsAction();
        } else if (v == robotImageView) {
            APPUtil.showCallDialog(this);
        }
    }

    /**
     * 修改密码接口调用
     */
    private void doSetPasswordAction() {
        String inputVerifyCode = inputVerifyCodeEditText.getText().toString();
        // serialNumber is only set by the SMS reply in initData, so it goes into this joint check
        // together with the phone and the typed code.
        if (!AccountUtil.numberAndVerifyIsLegal(bindPhoneNumber, inputVerifyCode, serialNumber)) {
            return;
        }

        String password = inputPasswordEditText.getText().toString();
        String againPassword = againInputPasswordEditText.getText().toString();
        if (!AccountUtil.checkPasswordValidate(password)) {
            return;
        }
        // Both texts come from toString, so they are never null here and the comparison is a plain
        // content match.
        if (!TextUtils.equals(password, againPassword)) {
            ToastUtil.showToastShort(getString(R.string.two_passwords_do_not_match));
            return;
        }

        // Capacity 8 with five entries stays under the default 0.75 load threshold of 6, so the
        // map does not resize.
        HashMap<String, String> resetMap = new HashMap<>(8);
        resetMap.put("access_key", bindPhoneNumber);
        resetMap.put("access_secret", password);
        resetMap.put("serial_number", serialNumber);
        resetMap.put("verify_code", inputVerifyCode);
        // login_type is sent as the fixed string 2 on this reset path.
        resetMap.put("login_type", "2");
        PresenterSingleton.get("api-user").doPostAction(this, "userlogin/find/password/", resetMap,
                new TypeToken<BaseBean<Object>>() {
                }.getType(), this);
    }

    @Override
    public void onFail(String url, BaseBean bean) {
        // Shows the server's message whichever request failed, since the url is not checked.
        ToastUtil.showToastShort(bean.getMessage());
    }

    @Override
    public <T> void initData(String url, T data) {
        if (TextUtils.equals(url, "userlogin/sms/")) {
            SMSLoginBean smsBean = (SMSLoginBean) data;
            // The resend countdown starts only after the server confirms the code was sent.
            SMSUtil.startRemainTimeCount(getVerifyCodeTextView);
            serialNumber = smsBean.getSerialNumber();
            // Example: for 13812345678 the hint reads 138****5678, keeping the first three and
            // last four digits.
            String topPhone = bindPhoneNumber.substring(0, 3);
            String phonePoint = bindPhoneNumber.substring(bindPhoneNumber.length() - 4);
            sendCodePhoneLayout.setLeftText(String.format("已向手机%s****%s发送验证码，请注意查收", topPhone, phonePoint));
            ToastUtil.showToastShort(R.string.verification_code_has_been_sent);
        } else if (TextUtils.equals(url, "userlogin/find/password/")) {
            ToastUtil.showToastShort("修改密码成功");
            Intent intent = new Intent(this, LoginActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity to the front and closes the
            // activities above it in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_normal, R.anim.translate_dialog_move_down);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the window goes away.
        APPUtil.forceHideInputMethod(this);
        super.finish();
    }
}
