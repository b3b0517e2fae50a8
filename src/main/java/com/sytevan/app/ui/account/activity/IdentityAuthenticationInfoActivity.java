/*
 * Shows the user's stored verification info by putting one info fragment into its container. The
 * fragment is chosen from the company flag and the role code held by UserSingleton. On a first
 * creation, initFragment adds the fragment. After recreation, the fragment manager has already
 * restored it, so onCreate only looks it up and keeps a reference.
 */
package com.sytevan.app.ui.account.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.sytevan.app.R;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.ui.account.fragment.AuthenticationInfoCompanyFragment;
import com.sytevan.app.ui.account.fragment.AuthenticationInfoOtherFragment;
import com.sytevan.app.ui.account.fragment.AuthenticationInfoPersonalCarOwnerFragment;
import com.sytevan.app.ui.account.fragment.AuthenticationInfoPersonalDriverFragment;
import com.sytevan.app.ui.account.fragment.BaseAuthenticationInfoFragment;
import com.sytevan.lib.base.BaseActivity;

/**
 * <p>
 * Describe: 认证信息页面
 */

public class IdentityAuthenticationInfoActivity extends BaseActivity {

    /**
     * Refers to the fragment in the container. It is set either by initFragment or by the lookup
     * after recreation.
     */
    BaseAuthenticationInfoFragment baseAuthenticationInfoFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_authentication_info_layout);
        // Adding a fragment only when there is no saved state keeps a second fragment from being
        // stacked over the restored one.
        if (savedInstanceState == null) {
            initFragment(UserSingleton.get().getRoleCode());
        } else {
            baseAuthenticationInfoFragment = (BaseAuthenticationInfoFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.identity_authentication_info_fragment_FrameLayout);
        }
    }

    /**
     * 初始化页面
     * 暂时需要做的事情如下：
     * 1.初始化填充的Fragment
     *
     * @param roleCode role code
     */
    private void initFragment(String roleCode) {
        // Company users always get the company fragment. Otherwise code 2000 selects the driver
        // fragment, 2001 selects the car owner fragment, and any other code selects the other
        // fragment.
        if (!UserSingleton.get().isCompany()) {
            switch (roleCode) {
                case "2000":
                    baseAuthenticationInfoFragment = new AuthenticationInfoPersonalDriverFragment();
                    break;
                case "2001":
                    baseAuthenticationInfoFragment = new AuthenticationInfoPersonalCarOwnerFragment();
                    break;
                default:
                    baseAuthenticationInfoFragment = new AuthenticationInfoOtherFragment();
                    break;
            }
        } else {
            baseAuthenticationInfoFragment = new AuthenticationInfoCompanyFragment();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.identity_authentication_info_fragment_FrameLayout, baseAuthenticationInfoFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
