/*
 * Hosts account registration and shows either a company or a personal registration fragment in one
 * container, under a matching title. onCreate binds the views, creates both fragments and wires
 * the clicks. It then calls initUI with the register_type extra, which is false when absent and so
 * selects the personal form. The robot image opens a call dialog, and the agreement text view is
 * handed to JumpInterceptor with the key user_register_protocol.
 */
package com.sytevan.app.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevan.app.R;
import com.sytevan.app.js.jumprouter.JumpInterceptor;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.ui.account.fragment.CompanyRegisterFragment;
import com.sytevan.app.ui.account.fragment.PersonalRegisterFragment;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.tools.widget.group.GroupTwoTextLayout;

public class RegisterAccountActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_register_account_title_TextView)
    TextView titleTextView;
    @BindView(R.id.activity_register_account_user_agreement_GroupTwoTextLayout)
    GroupTwoTextLayout userAgreementGroupTwoTextLayout;
    @BindView(R.id.register_robot_ImageView)
    ImageView registerRobotImageView;

    private CompanyRegisterFragment companyRegisterFragment;
    private PersonalRegisterFragment personalRegisterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account_layout);
        ButterKnife.bind(this);

        initView();
        initListener();
        Intent intent = getIntent();
        initUI(intent.getBooleanExtra("register_type", false));
    }

    private void initView() {
        // Both fragments are built up front so that initUI can choose between them by reference.
        companyRegisterFragment = new CompanyRegisterFragment();
        personalRegisterFragment = new PersonalRegisterFragment();
    }

    private void initListener() {
        registerRobotImageView.setOnClickListener(this);
        JumpInterceptor.setInterceptClick(userAgreementGroupTwoTextLayout.getSecondTextView(), "user_register_protocol");
    }

    /**
     * replace removes whatever fragment is in the container, so calling initUI again switches
     * forms instead of stacking them.
     */
    public void initUI(boolean isCompanyUser) {
        titleTextView.setText(isCompanyUser ? "企业注册" : "个人注册");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_register_account_container_FrameLayout, isCompanyUser ? companyRegisterFragment : personalRegisterFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v == registerRobotImageView) {
            APPUtil.showCallDialog(this);
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before finishing, whichever path leads to finish.
        APPUtil.forceHideInputMethod(this);
        super.finish();
    }
}
