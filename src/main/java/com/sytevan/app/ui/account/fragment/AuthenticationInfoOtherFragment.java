/*
 * Shows a person's authentication details as text rows for name, ID number and phone, plus a grid
 * of uploaded images. onCreateView binds the views and asks the "api-user" presenter for
 * "user/auth/", parsing the reply as BaseBean<AuthPersonalBean>. initData accepts only replies for
 * that url, keeps the bean and fills the view. The image grid gets the ID card's two sides and a
 * face image, each only when its URL is non-empty, through the inherited setAdapterDataList.
 */
package com.sytevan.app.ui.account.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.bean.account.AuthPersonalBean;
import com.sytevan.app.bean.entity.CommonAuthenticationEntity;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.group.GroupTwoTextLayout;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationInfoOtherFragment
        extends BaseAuthenticationInfoFragment
        implements BaseViewInterface {

    /**
     * Set in onCreateView and released in onDestroyView; the bound fields below are valid only
     * between those calls.
     */
    Unbinder unbinder;
    @BindView(R.id.other_info_real_name_alignLayout)
    GroupTwoTextLayout realNameAlignLayout;
    @BindView(R.id.other_info_id_number_alignLayout)
    GroupTwoTextLayout idNumberAlignLayout;
    @BindView(R.id.other_info_phone_number_alignLayout)
    GroupTwoTextLayout phoneNumberAlignLayout;

    @BindView(R.id.authentication_recyclerView)
    CustomRecyclerView recyclerView;

    /**
     * Holds the last personal record received; it is set only after a non-null reply arrives while
     * the view exists.
     */
    private AuthPersonalBean personalAuthBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater
                .inflate(R.layout.fragment_authentication_info_other_layout, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        // The TypeToken keeps the generic argument, so the reply is parsed as BaseBean wrapping
        // AuthPersonalBean.
        Type type = new TypeToken<BaseBean<AuthPersonalBean>>() {
        }.getType();
        // The request starts each time the view is created; the reply comes back through initData
        // or onFail on this fragment.
        PresenterSingleton.get("api-user")
                .doGetData(getActivity(), "user/auth/", type, this);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which is why initData checks getView before using them.
        unbinder.unbind();
    }

    @Override
    public void onFail(String url, BaseBean baseBean) {
        // On failure only the server message is shown, and the rows keep their layout defaults.
        ToastUtil.showToastShort(baseBean.getMessage());
    }

    @Override
    public <T> void initData(String url, T data) {
        // Replies for any other url are ignored entirely.
        if (url.equals("user/auth/")) {
            // A null payload or a view already destroyed leaves the screen as it is and the stored
            // record unchanged.
            if (data == null || getView() == null) {
                return;
            }

            personalAuthBean = (AuthPersonalBean) data;
            initUserInfoUI(personalAuthBean);
        }
    }

    private void initUserInfoUI(AuthPersonalBean authPersonalBean) {
        realNameAlignLayout.setContentText(authPersonalBean.getUserName());
        idNumberAlignLayout.setContentText(authPersonalBean.getIdCardNumber());
        phoneNumberAlignLayout.setContentText(authPersonalBean.getPhoneNumber());

        // Entries keep ids 0 to 2 in a fixed order, so with all three present the first row holds
        // both ID card sides and the second holds only the face image.
        List<CommonAuthenticationEntity> list = new ArrayList<>();

        if (!TextUtils.isEmpty(authPersonalBean.getIdCardFrontImage())) {
            list.add(new CommonAuthenticationEntity(
                    0,
                    authPersonalBean.getIdCardFrontImage(),
                    "身份证人像面"));
        }

        if (!TextUtils.isEmpty(authPersonalBean.getIdCardBackImage())) {
            list.add(new CommonAuthenticationEntity(
                    1,
                    authPersonalBean.getIdCardBackImage(),
                    "身份证国徽面"));
        }

        // Each image is added only when its URL is non-empty, so the later entries move forward
        // into any gap.
        if (!TextUtils.isEmpty(authPersonalBean.getFaceImage())) {
            list.add(new CommonAuthenticationEntity(
                    2,
                    authPersonalBean.getFaceImage(),
                    "原始人像信息"));
        }

        // An empty list is still passed on, so a record without images shows an empty grid.
        setAdapterDataList(recyclerView, list);

    }

}
