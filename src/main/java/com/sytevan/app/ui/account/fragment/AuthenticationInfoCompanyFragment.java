/*
 * Shows a company's authentication details as read-only text rows plus a grid of uploaded document
 * images. onCreateView binds the views, shows the road licence number row only for role code
 * "1000", and asks the "api-user" presenter for "user/auth-ent/", parsing the reply as
 * BaseBean<AuthCompanyBean>. The presenter calls back initData on success or onFail on failure.
 * initData fills the text rows and builds the image entries, skipping any with an empty image URL,
 * and hands them to the inherited setAdapterDataList for the recycler view.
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
import com.sytevan.app.bean.account.AuthCompanyBean;
import com.sytevan.app.bean.entity.CommonAuthenticationEntity;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.group.GroupTwoTextLayout;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationInfoCompanyFragment
        extends BaseAuthenticationInfoFragment
        implements BaseViewInterface {

    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are usable only
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.authentication_info_company_name_alignLayout)
    GroupTwoTextLayout companyNameAlignLayout;
    @BindView(R.id.authentication_info_legal_name_alignLayout)
    GroupTwoTextLayout legalNameAlignLayout;
    @BindView(R.id.authentication_info_id_number_alignLayout)
    GroupTwoTextLayout idNumberAlignLayout;
    @BindView(R.id.authentication_info_business_licence_alignLayout)
    GroupTwoTextLayout businessLicenceAlignLayout;
    @BindView(R.id.authentication_info_licence_number_alignLayout)
    GroupTwoTextLayout licenceNumberAlignLayout;
    @BindView(R.id.authentication_recyclerView)
    CustomRecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_authentication_info_company_layout,
                container, false);
        unbinder = ButterKnife.bind(this, contentView);

        // Only role code "1000" shows the road licence number row; the image list below uses the
        // same check for the road licence image.
        if (UserSingleton.get().getRoleCode().equals("1000")) {
            licenceNumberAlignLayout.setVisibility(View.VISIBLE);
        } else {
            licenceNumberAlignLayout.setVisibility(View.GONE);
        }

        // The anonymous TypeToken subclass keeps the generic argument, so the reply can be parsed
        // as BaseBean wrapping AuthCompanyBean.
        Type type = new TypeToken<BaseBean<AuthCompanyBean>>() {
        }.getType();
        // The request starts every time the view is created, and this fragment receives the result
        // through BaseViewInterface.
        PresenterSingleton.get("api-user")
                .doGetData(getActivity(), "user/auth-ent/", type, this);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so any later callback must check for a live view
        // before touching them.
        unbinder.unbind();
    }

    @Override
    public void onFail(String url, BaseBean baseBean) {
        // A failure only shows the server's message; the fields keep their layout defaults.
        ToastUtil.showToastShort(baseBean.getMessage());
    }

    @Override
    public <T> void initData(String url, T data) {
        // A null payload leaves every field as laid out; the view may already be gone when the
        // response arrives.
        if (data == null || getView() == null) {
            return;
        }

        // initData does not look at the url, so any successful reply routed here is cast to
        // AuthCompanyBean.
        initUserInfoUI((AuthCompanyBean) data);
    }

    /**
     * Text rows are always set, even to empty values, while image entries are added only when
     * their URL is non-empty.
     */
    private void initUserInfoUI(AuthCompanyBean authCompanyBean) {
        companyNameAlignLayout.setContentText(authCompanyBean.getFullName());
        businessLicenceAlignLayout.setContentText(authCompanyBean.getBusinessLicense());
        legalNameAlignLayout.setContentText(authCompanyBean.getLegalRepresentative());
        idNumberAlignLayout.setContentText(authCompanyBean.getLegalIdNumber());
        licenceNumberAlignLayout.setContentText(authCompanyBean.getRoadLicense());

        // Entries are added in a fixed order with ids 0 to 3, so the two-per-row grid puts the ID
        // card's two sides together on the first row when both exist.
        List<CommonAuthenticationEntity> list = new ArrayList<>();

        // A missing image leaves out its entry, and later ones move up: if only the back side is
        // missing, the front and the licence image share the first row.
        if (!TextUtils.isEmpty(authCompanyBean.getLegalIdFrontImage())) {
            list.add(new CommonAuthenticationEntity(
                    0,
                    authCompanyBean.getLegalIdFrontImage(),
                    "法人身份证人像面"));
        }

        if (!TextUtils.isEmpty(authCompanyBean.getLegalIdBackImage())) {
            list.add(new CommonAuthenticationEntity(
                    1,
                    authCompanyBean.getLegalIdBackImage(),
                    "法人身份证国徽面"));
        }

        if (!TextUtils.isEmpty(authCompanyBean.getBusinessLicenseImage())) {
            list.add(new CommonAuthenticationEntity(
                    2,
                    authCompanyBean.getBusinessLicenseImage(),
                    "营业执照"));
        }

        // The road licence image appears only for role code "1000" and only when its URL is
        // non-empty, matching the visibility of its text row.
        if (UserSingleton.get().getRoleCode().equals("1000") &&
                !TextUtils.isEmpty(authCompanyBean.getRoadLicenseImage())) {
            list.add(new CommonAuthenticationEntity(
                    3,
                    authCompanyBean.getRoadLicenseImage(),
                    "道路运输许可证"));
        }

        // An empty list is still passed on, so a reply with no images leaves the grid with no
        // rows.
        setAdapterDataList(recyclerView, list);
    }

}
