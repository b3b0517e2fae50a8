/*
 * Shows a personal driver's authentication details and opens
 * ChangePersonalCarOwnerAuthenticationActivity from its change button. onCreateView binds the
 * views, registers the button click and requests user/auth/ through the api-user presenter.
 * initData keeps the returned bean and fills the rows and the image list. The licence photo URL
 * and licence level found in the attributes are kept in fields so that onClick can pass them,
 * together with bean values, as intent extras.
 */
package com.sytevan.app.ui.account.fragment;

import android.content.Intent;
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
import com.sytevan.app.bean.account.AttrsBean;
import com.sytevan.app.bean.account.AuthPersonalBean;
import com.sytevan.app.bean.entity.CommonAuthenticationEntity;
import com.sytevan.app.ui.account.activity.ChangePersonalCarOwnerAuthenticationActivity;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.group.GroupTwoTextLayout;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationInfoPersonalDriverFragment extends BaseAuthenticationInfoFragment implements BaseViewInterface, View.OnClickListener {

    @BindView(R.id.driver_info_real_name_alignLayout)
    GroupTwoTextLayout realNameAlignLayout;
    @BindView(R.id.driver_info_id_number_alignLayout)
    GroupTwoTextLayout idNumberAlignLayout;
    @BindView(R.id.driver_info_driving_number_alignLayout)
    GroupTwoTextLayout drivingNumberAlignLayout;
    @BindView(R.id.driver_info_driving_number_level_alignLayout)
    GroupTwoTextLayout drivingNumberLevelAlignLayout;
    @BindView(R.id.authentication_recyclerView)
    CustomRecyclerView recyclerView;

    Unbinder unbinder;
    /**
     * drivePhoto, driveLevel and personalAuthBean are written only by initData and initUserInfoUI
     * and read by onClick; they stay null until a response arrives.
     */
    private String drivePhoto;
    private String driveLevel;
    private AuthPersonalBean personalAuthBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authentication_info_personal_driver_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The button is wired by hand rather than bound, so it has no field and unbind does not
        // set it to null.
        view.findViewById(R.id.driver_info_change_car_owner_Button).setOnClickListener(this);
        Type types = new TypeToken<BaseBean<AuthPersonalBean>>() {
        }.getType();
        PresenterSingleton.get("api-user").doGetData(getActivity(), "user/auth/", types, this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onFail(String path, BaseBean baseBean) {
        ToastUtil.showToastShort(baseBean.getMessage());
    }

    @Override
    public <T> void initData(String path, T t) {
        if (path.equals("user/auth/")) {
            // A response arriving after onDestroyView finds getView() null and is dropped, because
            // the bound fields are null by then.
            if (t == null || getView() == null) {
                return;
            }
            personalAuthBean = (AuthPersonalBean) t;
            initUserInfoUI(personalAuthBean);
        }
    }

    private void initUserInfoUI(AuthPersonalBean bean) {
        realNameAlignLayout.setContentText(bean.getUserName());
        idNumberAlignLayout.setContentText(bean.getIdCardNumber());
        drivingNumberAlignLayout.setContentText(bean.getIdCardNumber());

        List<CommonAuthenticationEntity> list = new ArrayList<>();
        // Only two attribute names are read. Each match overwrites its field, so with duplicates
        // the last value wins, and a null name throws NullPointerException from equals.
        for (AttrsBean attrsBean : bean.getAttrs()) {
            if (attrsBean.getAttrName().equals("驾驶证证件url")) {
                drivePhoto = attrsBean.getAttrValue();
            }
            if (attrsBean.getAttrName().equals("驾照级别")) {
                driveLevel = attrsBean.getAttrValue();
                drivingNumberLevelAlignLayout.setContentText(attrsBean.getAttrValue());
            }
        }
        // The licence photo gets type 0 and the face image type 1, so the list holds zero, one or
        // two entries in that order.
        if (!TextUtils.isEmpty(drivePhoto)) {
            list.add(new CommonAuthenticationEntity(0, drivePhoto, "驾驶证信息"));
        }
        if (!TextUtils.isEmpty(bean.getFaceImage())) {
            list.add(new CommonAuthenticationEntity(1, bean.getFaceImage(), "原始人像信息"));
        }
        setAdapterDataList(recyclerView, list);
    }

    @Override
    public void onClick(View v) {
        // Clicks before the data has loaded, or after a failed request, do nothing.
        if (personalAuthBean == null) {
            return;
        }
        // Any extra whose value was never found is put into the intent as null.
        Intent intent = new Intent(getContext(), ChangePersonalCarOwnerAuthenticationActivity.class);
        intent.putExtra("name", personalAuthBean.getUserName());
        intent.putExtra("driveNumber", personalAuthBean.getIdCardNumber());
        intent.putExtra("driveLevel", driveLevel);
        intent.putExtra("drivePhoto", drivePhoto);
        intent.putExtra("driverFace", personalAuthBean.getFaceImage());
        startActivity(intent);
    }
}
