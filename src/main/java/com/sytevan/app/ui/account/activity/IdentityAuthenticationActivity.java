/*
 * Opens an identity verification screen and fills its container with one verification fragment
 * chosen for the user's role. Callers start it through goToAuthentication, which packs the role
 * tag, skip flag, optional other type and review flag into intent extras, and onCreate reads them
 * back into fields. With a role tag, initFragment runs at once. Without one, the activity requests
 * the user's roles, and initData calls initFragment with the first role's code. The skip view is
 * shown only when the skip flag is set, and clicking it finishes the screen and returns home.
 */
package com.sytevan.app.ui.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.bean.account.RoleBean;
import com.sytevan.app.bean.account.RoleTagBean;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView;
import com.sytevan.app.ui.account.fragment.BaseAuthenticationFragment;
import com.sytevan.app.ui.account.fragment.CompanyAuthenticationFragment;
import com.sytevan.app.ui.account.fragment.DriverAuthenticationFragment;
import com.sytevan.app.ui.account.fragment.OtherRoleAuthenticationFragment;
import com.sytevan.app.ui.account.fragment.PersonalCarOwnerAuthenticationFirstFragment;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

public class IdentityAuthenticationActivity extends BaseActivity implements BaseViewInterface, View.OnClickListener {
    @BindView(R.id.fragment_authentication_skip_TextView)
    TextView skipTextView;
    @BindView(R.id.fragment_authentication_title_TitleLayoutManagerView)
    TitleLayoutManagerView titleLayoutManagerView;

    /**
     * Read from the has_skip extra. It decides whether the skip view is visible and is also passed
     * to the personal car owner fragment.
     */
    private boolean needSkip;
    /**
     * Null unless the caller passed otherAction. Only the company fragment receives it.
     */
    private String otherRoleType;
    /**
     * False when the activity was started through an overload that does not put can_review. Every
     * fragment factory receives it.
     */
    private boolean needReview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_authentication_layout);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        RoleTagBean roleTagBean = intent.getParcelableExtra("role_tag_bean");
        needSkip = intent.getBooleanExtra("has_skip", false);
        otherRoleType = intent.getStringExtra("other_type");
        needReview = intent.getBooleanExtra("can_review",false);
        // A missing role tag defers the fragment choice to initData, after the role list request
        // answers, and the role id is then passed as 0.
        if (roleTagBean == null) {
            // The TypeToken captures the generic type BaseBean<List<RoleBean>> so the response can
            // be parsed into that shape. The result arrives in initData or onFail under the path
            // user/role/.
            Type type = new TypeToken<BaseBean<List<RoleBean>>>() {
            }.getType();
            PresenterSingleton.get("api-user").doGetData(this, "user/role/", type, this);
        } else {
            initFragment(roleTagBean.getId(), roleTagBean.getEntType());
        }
        skipTextView.setOnClickListener(this);
        if (needSkip) {
            skipTextView.setVisibility(View.VISIBLE);
        } else {
            skipTextView.setVisibility(View.GONE);
        }
    }

    /**
     * @param context
     * @param roleTag 点击注册按钮的item tag
     * @param skip    是否可以跳过
     */
    public static void goToAuthentication(Context context, RoleTagBean roleTag, boolean skip) {
        // Delegates with no other type. The can_review extra is not put, so onCreate reads
        // needReview as false.
        goToAuthentication(context, roleTag, null, skip);
    }

    /**
     * @param context
     * @param roleTag     点击注册按钮的item tag
     * @param otherAction 其他认证跳转的type
     * @param skip        是否可以跳过
     */
    public static void goToAuthentication(Context context, RoleTagBean roleTag, String otherAction, boolean skip) {
        Intent intent = new Intent(context, IdentityAuthenticationActivity.class);
        intent.putExtra("role_tag_bean", roleTag);
        intent.putExtra("has_skip", skip);
        if (otherAction != null) {
            intent.putExtra("other_type", otherAction);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param roleTag     点击注册按钮的item tag
     * @param otherAction 其他认证跳转的type
     * @param skip        是否可以跳过
     */
    public static void goToAuthentication(Context context, RoleTagBean roleTag, String otherAction, boolean skip,boolean needReview) {
        // Same as the four-argument form, but it also puts can_review so the fragments can receive
        // the review flag.
        Intent intent = new Intent(context, IdentityAuthenticationActivity.class);
        intent.putExtra("role_tag_bean", roleTag);
        intent.putExtra("has_skip", skip);
        intent.putExtra("can_review",needReview);
        if (otherAction != null) {
            intent.putExtra("other_type", otherAction);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 初始化页面
     * 暂时需要做的事情如下：
     * 1.标题修改
     * 2.初始化填充的Fragment
     *
     * @param roleId   role_id
     * @param roleCode role code
     */
    private void initFragment(int roleId, String roleCode) {
        BaseAuthenticationFragment baseAuthenticationFragment;
        // The company flag wins over the role code, so a company user always gets the company
        // fragment. Otherwise code 2000 selects the driver fragment, 2001 selects the personal car
        // owner fragment, and any other code, such as the 2002 fallback, selects the other-role
        // fragment.
        if (!UserSingleton.get().isCompany()) {
            switch (roleCode) {
                case "2000":
                    titleLayoutManagerView.setTitle("司机认证");
                    baseAuthenticationFragment = DriverAuthenticationFragment.newInstance(roleId, roleCode,needReview);
                    break;
                case "2001":
                    titleLayoutManagerView.setTitle("个人车主认证");
                    baseAuthenticationFragment = PersonalCarOwnerAuthenticationFirstFragment.newInstance(roleId, roleCode, needSkip,needReview);
                    break;
                default:
                    titleLayoutManagerView.setTitle("个人认证");
                    baseAuthenticationFragment = OtherRoleAuthenticationFragment.newInstance(roleId, roleCode,needReview);
                    break;
            }
        } else {
            titleLayoutManagerView.setTitle("企业认证");
            baseAuthenticationFragment = CompanyAuthenticationFragment.newInstance(roleId, roleCode, otherRoleType,needReview);
        }
        // A fragment restored after recreation is kept, and no second one is added.
        if (getSupportFragmentManager().findFragmentById(R.id.identity_authentication_fragment_FrameLayout) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // This uses add, not replace, so a call puts a fragment into the empty container.
        fragmentTransaction.add(R.id.identity_authentication_fragment_FrameLayout, baseAuthenticationFragment);
        // commitAllowingStateLoss lets the commit run even after the activity's state was saved,
        // but the transaction is then not part of any later restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onFail(String urlPath, BaseBean data) {
        // Shows the message carried by the failed response.
        ToastUtil.showToastShort(data.getMessage());
    }

    @Override
    public <T> void initData(String urlPath, T data) {
        // Only the role-list path is handled, and a null payload leaves the container empty. For
        // example, roles whose first code is 2001 give initFragment(0, "2001").
        if (urlPath.equals("user/role/")) {
            if (data == null) {
                return;
            }
            // Unchecked cast that relies on the TypeToken given for this path in onCreate.
            List<RoleBean> roleBeanList = (List<RoleBean>) data;
            if (roleBeanList != null && roleBeanList.size() > 0) {
                initFragment(0, roleBeanList.get(0).getRoleCode());
            } else {
                // 没有角色时使用默认角色 2002
                initFragment(0, "2002");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == skipTextView) {
            // Finishes this screen first, then goes back to the home activity with its reset flag
            // set to true.
            finish();
            HomeMainActivity.goBackHomeMainActivityAndReset(this, true);
        }
    }
}
