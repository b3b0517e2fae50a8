/*
 * Shows a role-picking screen. The static launcher packs two booleans into the intent, and
 * onCreate reads them back to pick the prompt wording, whether the skip link shows, and which
 * fragment fills the container. The skip flag is kept in needSkip and is handed to the chosen
 * fragment as its own argument. It also decides where back navigation leads: to a reset home
 * screen when true, otherwise just closing this screen. Both the skip link and the back icon route
 * through onBackPressed, and every close hides the soft keyboard and plays a slide-down exit
 * animation.
 */
package com.sytevan.app.ui.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevan.app.R;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.ui.account.fragment.CompanySelectRoleFragment;
import com.sytevan.app.ui.account.fragment.PersonalSelectRoleFragment;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.base.BaseFragment;

/**
 * 选择用户角色
 */
public class SelectRoleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.select_role_jump_TextView)
    TextView jumpTextView;
    @BindView(R.id.select_role_back_ImageView)
    ImageView backImageView;
    @BindView(R.id.welcome_app_name_TextView)
    TextView welcomeAppName;
    @BindView(R.id.tips_select_role_TextView)
    TextView tipsSelectRoleTextView;

    /**
     * Read from the intent in onCreate before initUiByRoleType runs, because setFragmentArgs
     * copies it into the fragment's arguments; it later steers onBackPressed.
     */
    private boolean needSkip = false;

    /**
     * The keys must match those read in onCreate; a missing key defaults to false there, which
     * gives the personal layout with no skip link.
     */
    public static void goToSelectRoleActivity(Context context, boolean isCompanyRole, boolean needSkipShow) {
        Intent intent = new Intent(context, SelectRoleActivity.class);
        intent.putExtra("register_type", isCompanyRole);
        intent.putExtra("has_skip", needSkipShow);
        // A non-Activity context, such as an application context, has no task to start into, so
        // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role_layout);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        PackageInfo packageInfo = APPUtil.getPackageInfo(this);
        // The label is looked up through its resource id, so the greeting follows the app's
        // localized name.
        String appName = getResources().getString(packageInfo.applicationInfo.labelRes);
        welcomeAppName.setText("欢迎登录".concat(appName));

        boolean isCompanyRole = intent.getBooleanExtra("register_type", false);
        needSkip = intent.getBooleanExtra("has_skip", false);
        // Example: isCompanyRole true fills the placeholder with 企业类型, false fills it with 身份.
        tipsSelectRoleTextView.setText(String.format("请选择您的%s，开启个性化内容定制",
                isCompanyRole ? "企业类型" : "身份"));
        if (needSkip) {
            jumpTextView.setVisibility(View.VISIBLE);
            jumpTextView.setOnClickListener(this);
        } else {
            // No listener is attached in this branch, so the hidden link has no click handling at
            // all.
            jumpTextView.setVisibility(View.GONE);
        }
        backImageView.setOnClickListener(this);
        initUiByRoleType(isCompanyRole);
    }

    /**
     * Builds either the company or the personal fragment, gives it the skip flag, and swaps it
     * into the frame container, replacing any fragment already there.
     */
    private void initUiByRoleType(boolean isCompanyRole) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BaseFragment baseFragment;
        if (isCompanyRole) {
            baseFragment = new CompanySelectRoleFragment();
            setFragmentArgs(baseFragment);
        } else {
            baseFragment = new PersonalSelectRoleFragment();
            setFragmentArgs(baseFragment);
        }
        ft.replace(R.id.activity_select_role_FrameLayout, baseFragment);
        // Lets the commit go through even after state has been saved, at the cost that this
        // transaction may be lost if the activity is later restored from that state.
        ft.commitAllowingStateLoss();
    }

    private void setFragmentArgs(BaseFragment baseFragment) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("has_skip", needSkip);
        baseFragment.setArguments(bundle);
    }

    @Override
    public void onClick(View v) {
        // Both views lead to the same back handling, so the skip link behaves exactly like
        // pressing back.
        if (v == jumpTextView) {
            onBackPressed();
        } else if (v == backImageView) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        APPUtil.forceHideInputMethod(this);
        // When skip is on, leaving goes to the home screen through HomeMainActivity instead of
        // returning to whatever screen launched this one.
        if ((needSkip)) {
            HomeMainActivity.goBackHomeMainActivityAndReset(this);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        APPUtil.forceHideInputMethod(this);
        super.finish();
        // Called after super.finish so the slide-down exit animation applies to this closing
        // transition.
        overridePendingTransition(R.anim.anim_normal, R.anim.translate_dialog_move_down);
    }
}
