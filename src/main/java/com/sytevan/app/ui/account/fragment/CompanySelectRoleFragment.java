/*
 * Shows role tags for company users in an animated recycler grid, fetched from "tags/info/" with
 * user_type 10. Tapping a tag whose id is not 9 hides the text box and OK button and opens
 * identity authentication at once. Tapping tag 9 reveals them, so the user can type a company
 * type, and OK sends that text with the id 9 tag. The "has_skip" argument is read when the view is
 * created and passed to every authentication launch.
 */
package com.sytevan.app.ui.account.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.bean.account.RoleTagBean;
import com.sytevan.app.ui.account.activity.IdentityAuthenticationActivity;
import com.sytevan.app.ui.account.adapter.SelectTagAdapter;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseFragment;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 介绍: 企业用户选择角色Fragment
 */

public class CompanySelectRoleFragment extends BaseFragment implements
        View.OnClickListener, BaseViewInterface, SelectTagAdapter.ItemClickListener {
    @BindView(R.id.select_role_tag_CustomRecyclerView)
    CustomRecyclerView recyclerView;
    @BindView(R.id.select_role_tag_EditText)
    EditText selectRoleTagEditText;
    @BindView(R.id.select_role_tag_ok_Button)
    Button okButton;
    private Unbinder unbinder;
    /**
     * Stays false unless the has_skip argument is present.
     */
    private boolean needSkip;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_select_role_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            needSkip = getArguments().getBoolean("has_skip");
        }
        initRecycleView();
        getRoleTag();
        initListener();
        return view;
    }

    private void initRecycleView() {
        //适配器
        SelectTagAdapter selectTagAdapter = new SelectTagAdapter();
        // Item taps come back to onItemClickListener.
        selectTagAdapter.setItemClickListener(this);
        //适配器关联RecycleView
        recyclerView.setAdapter(selectTagAdapter);

        //动画
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(),
                R.anim.grid_layout_animation_scale);
        recyclerView.setLayoutAnimation(controller);
        // The animation runs on the grid's next layout, which happens once the tag list fills the
        // adapter.
        recyclerView.scheduleLayoutAnimation();
    }

    private void getRoleTag() {
        // Sends user_type as the string "10".
        HashMap<String, String> params = new HashMap<>(4);
        params.put("user_type", String.valueOf(10));
        Type type = new TypeToken<BaseBean<List<RoleTagBean>>>() {
        }.getType();
        // The reply list reaches initData under "tags/info/".
        PresenterSingleton.get("api-user").doGetData(getActivity(), "tags/info/", params, type, this);
    }

    private void initListener() {
        okButton.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            doSelectTagCompleteAction();
        }
    }

    /**
     * 点击完成按钮
     */
    private void doSelectTagCompleteAction() {
        // Needs non-empty typed text. It then acts on the item of the adapter's list with id 9,
        // checking the last item first, and passes the typed text. An empty list does nothing.
        String selectCompanyType = selectRoleTagEditText.getText().toString();
        if (TextUtils.isEmpty(selectCompanyType)) {
            ToastUtil.showToastShort("请输入企业类型");
            return;
        }
        List<RoleTagBean> roleTagBeanList = ((SelectTagAdapter) recyclerView.getAdapter()).getDataList();
        if (roleTagBeanList.size() <= 0) {
            return;
        }
        // Example: for ids [3, 9] the last item is used directly; for [9, 3] the loop below finds
        // the first item with id 9.
        RoleTagBean tagBean = roleTagBeanList.get(roleTagBeanList.size() - 1);
        //id为9时带上输入的企业类型跳转验证
        if (tagBean.getId() == 9) {
            IdentityAuthenticationActivity.goToAuthentication(getActivity(),
                    roleTagBeanList.get(roleTagBeanList.size() - 1), selectCompanyType, needSkip);
        } else {
            // The first id 9 match wins. With no match, nothing happens and no message is shown.
            for (RoleTagBean selectBean : roleTagBeanList) {
                if (selectBean.getId() == 9) {
                    IdentityAuthenticationActivity.goToAuthentication(getActivity(),
                            selectBean, selectCompanyType, needSkip);
                    break;
                }
            }
        }
    }

    @Override
    public void onFail(String apiName, BaseBean bean) {
        // Any failure only shows the server message.
        ToastUtil.showToastShort(bean.getMessage());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void initData(String apiName, T t) {
        if (TextUtils.equals(apiName, "tags/info/")) {
            // The unchecked cast relies on the List<RoleTagBean> type token set in getRoleTag.
            List<RoleTagBean> roleTagBeanList = (List<RoleTagBean>) t;
            // The reply can arrive after onDestroyView has nulled the bound views, so it is
            // dropped then.
            if (recyclerView == null) return;
            ((SelectTagAdapter) recyclerView.getAdapter()).setDataList(roleTagBeanList);
        }
    }

    @Override
    public void onItemClickListener(RoleTagBean tagBean, int position) {
        // Tag 9 waits for typed input and OK instead of navigating.
        if (tagBean.getId() == 9) {
            selectRoleTagEditText.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
        } else {
            selectRoleTagEditText.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            // Other tags open authentication without any typed text.
            IdentityAuthenticationActivity.goToAuthentication(getActivity(), tagBean, needSkip);
        }
    }
}
