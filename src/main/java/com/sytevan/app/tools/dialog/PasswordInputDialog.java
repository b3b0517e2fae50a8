/*
 * A centered password dialog. Tapping OK notifies the registered listener only when the typed text
 * equals the password field. A match does not dismiss the dialog; only the cancel button does
 * that. Empty input and wrong input each show a short toast and leave the dialog open.
 */
package com.sytevan.app.tools.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevan.app.R;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.dialog.BaseDialog;
import com.sytevan.lib.tools.util.ScreenUtil;
import com.sytevan.lib.tools.util.ToastUtil;

/**
 * 密码输入框
 */
public class PasswordInputDialog extends BaseDialog  implements View.OnClickListener{

    @BindView(R.id.dialog_input_ok_Button)
    Button okButton;
    @BindView(R.id.dialog_input_cancel_Button)
    Button cancelButton;
    @BindView(R.id.dialog_input_password_EditeText)
    EditText passwordEditeText;

    private OnViewClickListener onViewClickListener;
    private String password = "test";

    public PasswordInputDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds the views once the layout is set, so okButton and cancelButton are
        // null until this line has run.
        setContentView(R.layout.dialog_input_layout);
        ButterKnife.bind(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // configDialog sets cancelable to true and the next line turns off
        // cancel-on-outside-touch. The back key can still close the dialog, but a tap outside the
        // window cannot.
        configDialog(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Any gravity other than CENTER also gets the bottom slide animation. Width is three quarters
     * of the screen: a 1080-pixel-wide screen gives (int)(1080 * 0.75) = 810. Height wraps the
     * content.
     */
    protected void configDialog(int gravity) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = gravity;
        if (gravity != Gravity.CENTER) {
            getWindow().setWindowAnimations(R.style.bottomDialogWindowAnim);
        }
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);

        getWindow().setLayout((int) (ScreenUtil.getScreenWidth() * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public void onClick(View v) {
        if(v == okButton){
            // This local shadows the field, so the check below uses this.password for the expected
            // value.
            String password = passwordEditeText.getText().toString();
            if(TextUtils.isEmpty(password)){
                ToastUtil.showToastShort("请输入密码切换");
                return;
            }
            // An exact, case-sensitive String.equals match. The listener receives the OK button
            // and two empty strings.
            if(this.password.equals(password)){
                if(onViewClickListener != null){
                    onViewClickListener.onClickAction(okButton,"","");
                }
            }else{
                ToastUtil.showToastShort("密码不正确");
            }
        }else if(v == cancelButton){
            dismiss();
        }
    }
}
