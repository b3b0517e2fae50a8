/*
 * Shows the roles a personal user can pick. On view creation it requests role tags from the
 * server, and when they arrive it adds one full-width image per recognised tag to the linear
 * layout. Tapping an image opens identity authentication for that tag, passing the skip flag read
 * from the fragment arguments. Only tag ids 1 and 2 produce images; other tags are left out.
 */
package com.sytevan.app.ui.account.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.bean.account.RoleTagBean;
import com.sytevan.app.tools.utils.UnitFormatUtil;
import com.sytevan.app.ui.account.activity.IdentityAuthenticationActivity;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseFragment;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class PersonalSelectRoleFragment extends BaseFragment implements BaseViewInterface {
    @BindView(R.id.fragment_personal_selectRole_LinearLayout)
    LinearLayout linearLayout;

    private Unbinder unbinder;

    /**
     * Set from the "has_skip" argument and left false when there are no arguments; it is read
     * again each time an image is tapped.
     */
    private boolean needSkip;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_select_role_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The request goes out before the arguments are read, which is fine because needSkip is
        // only used when an image is tapped.
        getRoleTag();

        if (getArguments() != null) {
            needSkip = getArguments().getBoolean("has_skip");
        }
        return view;
    }

    private void getRoleTag() {
        HashMap<String, String> roleTagMap = new HashMap<>(4);
        // Asks for tags of user type 20, sent as the string "20".
        roleTagMap.put("user_type", String.valueOf(20));
        // The anonymous TypeToken keeps the list's element type, so the response parses into
        // RoleTagBean objects.
        Type type = new TypeToken<BaseBean<List<RoleTagBean>>>(){}.getType();
        PresenterSingleton.get("api-user").doGetData(getActivity(), "tags/info/", roleTagMap, type, this);
    }

    @Override
    public void onFail(String apiName, BaseBean baseBean) {
        ToastUtil.showToastShort(baseBean.getMessage());
    }

    @Override
    public <T> void initData(String apiName, T result) {
        if (TextUtils.equals(apiName, "tags/info/")) {
            List<RoleTagBean> roleTagBeanList = (List<RoleTagBean>) result;
            // A null or empty list leaves the layout untouched.
            if (roleTagBeanList == null || roleTagBeanList.size() == 0) {
                return;
            }

            // Covers a reply that arrives after onDestroyView, when unbind has already set the
            // layout to null.
            if (linearLayout == null) {
                return;
            }

            for (int i = 0; i < roleTagBeanList.size(); i++) {
                ImageView imageView = createImageView(roleTagBeanList.get(i), i);
                if (imageView != null) {
                    linearLayout.addView(imageView);
                }
            }
        }
    }

    private ImageView createImageView(final RoleTagBean roleTagBean, int position) {
        if (roleTagBean == null) {
            return null;
        }

        ImageView imageView = null;
        // A width of -1 is MATCH_PARENT; the height is 102dp converted to pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, UnitFormatUtil.dp2px(102));

        Context context = getContext();
        // Without a context, for example once the fragment is detached, no image is built.
        if (context == null) {
            return null;
        }

        // Example: tags with ids 1, 2 and 5 give a driver image and a truck-owner image, while id
        // 5 yields null and is not added.
        if (roleTagBean.getId() == 1) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.ic_select_role_driver);
        } else if (roleTagBean.getId() == 2) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.ic_select_role_personal_truck_owner);
        }

        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IdentityAuthenticationActivity.goToAuthentication(getActivity(), roleTagBean, needSkip);
                }
            });
            // The margin is set on the params object the image already holds, so the 28dp top gap
            // still applies; position 0 gets no gap.
            if (position > 0) {
                layoutParams.setMargins(0, UnitFormatUtil.dp2px(28), 0, 0);
            }
        }

        return imageView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();

        super.onDestroyView();
    }
}
