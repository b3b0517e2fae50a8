/*
 * Lets the user change their password by entering the old one and the new one twice. Each of the
 * three eye icons toggles whether its own field shows its text, through
 * AccountUtil.showPassWordView. The confirm button validates the input locally and only then sends
 * a PUT to user/password/ on the "api-user" presenter. The activity is the response callback
 * itself: success shows a toast and closes the screen, and failure shows the server's message.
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
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.AccountUtil;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener, BaseViewInterface {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate. They are null before that call
     * and after the generated binding unbinds.
     */
    @BindView(R.id.activity_change_password_old_password_EditText)
    EditText oldPasswordEditText;
    @BindView(R.id.activity_change_password_new_password_EditText)
    EditText newPasswordEditText;
    @BindView(R.id.activity_change_password_again_new_password_EditText)
    EditText againNewPasswordEditText;
    @BindView(R.id.activity_change_password_confirm_Button)
    Button confirmButton;
    @BindView(R.id.activity_change_password_old_password_status_ImageView)
    ImageView oldStatusImageView;
    @BindView(R.id.activity_change_password_new_password_status_ImageView)
    ImageView newStatusImageView;
    @BindView(R.id.activity_change_password_again_password_status_ImageView)
    ImageView againStatusImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_layout);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and initListener below dereferences them.
        ButterKnife.bind(this);

        initListener();
    }

    /**
     * One listener, this activity, serves all four views, and onClick tells them apart by
     * reference.
     */
    private void initListener() {
        confirmButton.setOnClickListener(this);
        oldStatusImageView.setOnClickListener(this);
        newStatusImageView.setOnClickListener(this);
        againStatusImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each icon is paired with its own field, so toggling one field never changes how the
        // other two display.
        if (v == confirmButton) {
            doChangePasswordAction();
        } else if (v == oldStatusImageView) {
            AccountUtil.showPassWordView(oldStatusImageView, oldPasswordEditText);
        } else if (v == newStatusImageView) {
            AccountUtil.showPassWordView(newStatusImageView, newPasswordEditText);
        } else if (v == againStatusImageView) {
            AccountUtil.showPassWordView(againStatusImageView, againNewPasswordEditText);
        }
    }

    /**
     * No request is sent unless alterPasswordInputLegal returns true, so invalid input only ever
     * produces a toast.
     */
    private void doChangePasswordAction() {
        String oldPassword = oldPasswordEditText.getEditableText().toString();
        String newPassword = newPasswordEditText.getEditableText().toString();
        String againPassword = againNewPasswordEditText.getEditableText().toString();

        if (alterPasswordInputLegal(oldPassword, newPassword, againPassword)) {
            Map<String, String> params = new HashMap<>();
            // These keys are the parameter names the server receives. The repeated password is
            // checked on the device and never sent.
            params.put("opwd", oldPassword);
            params.put("npwd", newPassword);

            // The response payload is typed as Object because only success or failure matters;
            // initData does not read the data.
            Type type = new TypeToken<BaseBean<Object>>() {}.getType();
            // This url string must match the literal that initData compares against, or a success
            // would not close the screen.
            PresenterSingleton.get("api-user").doPutAction(this, "user/password/",
                    params, type, this);
        }
    }

    /**
     * Checks run in a fixed order: all three fields for emptiness, then the format of the old
     * password, then the format of the new one, then whether the two new entries match. The first
     * failing check shows one toast and returns false. For example, with the old field empty and
     * the two new entries different, the user sees only the empty-old-password message.
     */
    private boolean alterPasswordInputLegal(String oldPassword, String newPassword, String againPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showToastShort("请输入原密码");
            return false;
        }

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToastShort("请输入新密码");
            return false;
        }

        if (TextUtils.isEmpty(againPassword)) {
            ToastUtil.showToastShort("请再次输入新密码");
            return false;
        }

        if (!AccountUtil.checkPasswordValidate(oldPassword)) {
            ToastUtil.showToastShort(getString(R.string.original_tips));
            return false;
        }

        if (!AccountUtil.checkPasswordValidate(newPassword)) {
            ToastUtil.showToastShort(getString(R.string.new_password_tips));
            return false;
        }

        // The two new entries are compared only after both have passed the format check, using
        // exact, case-sensitive equality.
        if (!newPassword.equals(againPassword)) {
            ToastUtil.showToastShort(R.string.two_passwords_do_not_match);
            return false;
        }

        return true;
    }

    @Override
    public void onFail(String url, BaseBean obj) {
        ToastUtil.showToastShort(obj.getMessage());
    }

    @Override
    public <T> void initData(String url, T data) {
        // The callback interface is shared by every request this activity could make, so the url
        // decides which result arrived.
        if ("user/password/".equals(url)) {
            ToastUtil.showToastShort("密码修改成功");

            finish();
        }
    }

    @Override
    public void finish() {
        // The soft keyboard that was opened for the fields is hidden before the window closes, on
        // every path that calls finish.
        APPUtil.forceHideInputMethod(this);
        super.finish();
    }
}
