/*
 * Starts password recovery by asking for the phone number linked to an account and checking it
 * with the user service. The entered number is kept in a field when the request is sent, and a
 * successful check for that api opens SetCompanyPasswordActivity carrying it as "bindPhone". A
 * robot icon offers a call dialog instead.
 */
package com.sytevan.app.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.AccountUtil;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.util.ToastUtil;

import java.util.HashMap;

/**
 * Its view fields are filled by ButterKnife.bind in onCreate.
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener, BaseViewInterface {

    @BindView(R.id.activity_find_password_input_bind_phone_EditText)
    EditText inputBindPhoneEditText;
    @BindView(R.id.activity_find_password_next_Button)
    Button nextButton;
    @BindView(R.id.activity_find_password_robot_ImageView)
    ImageView robotImageView;

    private String bindPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_layout);
        // Must follow setContentView, since binding looks the fields up in the already inflated
        // layout.
        ButterKnife.bind(this);

        nextButton.setOnClickListener(this);
        robotImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            // Stored in a field so that initData can forward the number that was actually checked,
            // even if the input is edited while the request is running.
            bindPhone = inputBindPhoneEditText.getText().toString();
            // When the number fails AccountUtil's check, no request is sent.
            if (!AccountUtil.numberIsLegal(bindPhone)) return;
            HashMap<String, String> bodyInfo = new HashMap<>(4);
            bodyInfo.put("phone_number", bindPhone);
            PresenterSingleton.get("api-user").doPostAction("userlogin/check/linkman-phone/", bodyInfo, new TypeToken<BaseBean<Object>>() {}.getType(), this);
        } else if (v == robotImageView) {
            APPUtil.showCallDialog(this);
        }
    }

    @Override
    public void finish() {
        // The soft keyboard is hidden before the activity closes, whatever path leads to finish.
        APPUtil.forceHideInputMethod(this);
        super.finish();
    }

    @Override
    public void onFail(String api, BaseBean bean) {
        ToastUtil.showToastShort(bean.getMessage());
    }

    @Override
    public <T> void initData(String api, T t) {
        // Only a successful check of the linked phone moves on; a failure is shown as a toast by
        // onFail and the user stays on this screen.
        if (TextUtils.equals(api, "userlogin/check/linkman-phone/")) {
            Intent intent = new Intent(this, SetCompanyPasswordActivity.class);
            intent.putExtra("bindPhone", bindPhone);
            startActivity(intent);
        }
    }
}
