/*
 * Sets a password for the signed-in personal account, without any SMS step. Finish checks the
 * first entry with AccountUtil, requires the second entry to match, and posts only the new
 * password under npwd. On success initData clears the user's need-password flag in UserSingleton
 * and returns to a reset home screen; server errors show their message. Pressing back also sends
 * the user to the home screen before the normal back handling runs, and closing hides the keyboard
 * and plays a slide-down animation.
 */
package com.sytevan.app.ui.account.activity;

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
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.AccountUtil;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseRootActivity;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.util.ToastUtil;

import java.util.HashMap;

/**
 * 设置个人账户密码
 */
public class SetPersonalPasswordActivity extends BaseRootActivity implements View.OnClickListener, BaseViewInterface {

    @BindView(R.id.activity_set_personal_password_robot_ImageView)
    ImageView robotImageView;
    @BindView(R.id.activity_set_personal_password_input_password_EditText)
    EditText passwordEditText;
    @BindView(R.id.activity_set_personal_password_change_show_status_ImageView)
    ImageView showStatusImageView;
    @BindView(R.id.activity_set_personal_password_again_input_password_EditText)
    EditText againInputPasswordEditText;
    @BindView(R.id.activity_set_personal_password_again_change_show_status_ImageView)
    ImageView againChangeShowStatusImageView;
    @BindView(R.id.activity_set_personal_password_finish_Button)
    Button finishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_personal_password_layout);
        ButterKnife.bind(this);
        setViewListener();
    }

    private void setViewListener() {
        finishButton.setOnClickListener(this);
        showStatusImageView.setOnClickListener(this);
        againChangeShowStatusImageView.setOnClickListener(this);
        robotImageView.setOnClickListener(this);
        // Both password fields get the same character restriction so a matching pair can always be
        // typed.
        AccountUtil.setEditTextDigits(passwordEditText);
        AccountUtil.setEditTextDigits(againInputPasswordEditText);
    }

    @Override
    public void onClick(View v) {
        if (v == finishButton) {
            doSetPasswordAction();
        } else if (v == showStatusImageView) {
            AccountUtil.showPassWordView(showStatusImageView, passwordEditText);
        } else if (v == againChangeShowStatusImageView) {
            AccountUtil.showPassWordView(againChangeShowStatusImageView, againInputPasswordEditText);
        } else if (v == robotImageView) {
            APPUtil.showCallDialog(this);
        }
    }

    private void doSetPasswordAction() {
        String password = passwordEditText.getText().toString();
        // The first entry is validated before the second one is read, so a rule failure is
        // reported ahead of any mismatch.
        if (!AccountUtil.checkPasswordValidate(password)) {
            return;
        }
        String againPassword = againInputPasswordEditText.getText().toString();
        if (!TextUtils.equals(password, againPassword)) {
            ToastUtil.showToastShort(getString(R.string.two_passwords_do_not_match));
            return;
        }
        // Capacity 4 with a single entry keeps the map from resizing.
        HashMap<String, String> passwordMap = new HashMap<>(4);
        passwordMap.put("npwd", password);
        // This overload takes no Context as its first argument, unlike the post used by the
        // company password screen.
        PresenterSingleton.get("api-user").doPostAction("userlogin/setting/password/", passwordMap,
                new TypeToken<BaseBean<Object>>() {
                }.getType(), this);
    }

    @Override
    public void onBackPressed() {
        // Home is reached with the reset flag set before the default back handling runs.
        HomeMainActivity.goBackHomeMainActivityAndReset(this, true);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Here the keyboard is hidden after super.finish, and the slide-down exit animation
        // follows.
        APPUtil.forceHideInputMethod(this);
        overridePendingTransition(R.anim.anim_normal, R.anim.translate_dialog_move_down);
    }

    @Override
    public void onFail(String url, BaseBean bean) {
        ToastUtil.showToastShort(bean.getMessage());
    }

    @Override
    public <T> void initData(String url, T data) {
        // Only the password path is handled; any other url that reaches initData is ignored.
        if (TextUtils.equals(url, "userlogin/setting/password/")) {
            ToastUtil.showToastShort("设置密码成功");
            // The flag is cleared only on success, so a failed request leaves the user still
            // marked as needing a password.
            UserSingleton.get().setUserNeedPwd(false);
            HomeMainActivity.goBackHomeMainActivityAndReset(this, true);
        }
    }
}
