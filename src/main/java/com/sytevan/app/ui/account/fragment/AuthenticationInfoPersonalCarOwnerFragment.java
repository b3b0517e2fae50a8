/*
 * Shows a personal car owner's authentication details. onCreateView inflates and binds the layout,
 * then requests user/auth/ through the api-user presenter with this fragment as the callback.
 * initData hands the parsed bean to initUserInfoUI, which fills the name and ID rows, sets the
 * vehicle and licence rows by attribute name, and gathers every non-empty image URL into entities
 * that the base class's recycler view shows. A failure only shows the server message as a toast.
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
import com.sytevan.app.bean.account.AttrsBean;
import com.sytevan.app.bean.account.AuthPersonalBean;
import com.sytevan.app.bean.entity.CommonAuthenticationEntity;
import com.sytevan.app.tools.utils.UnitFormatUtil;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.group.GroupTwoTextLayout;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationInfoPersonalCarOwnerFragment extends BaseAuthenticationInfoFragment implements BaseViewInterface {

    @BindView(R.id.car_owner_info_real_name_alignLayout)
    GroupTwoTextLayout realNameAlignLayout;
    @BindView(R.id.car_owner_info_id_number_alignLayout)
    GroupTwoTextLayout idNumberAlignLayout;
    @BindView(R.id.car_owner_info_driving_number_alignLayout)
    GroupTwoTextLayout drivingNumberAlignLayout;
    @BindView(R.id.car_owner_info_driving_level_alignLayout)
    GroupTwoTextLayout drivingLevelAlignLayout;
    @BindView(R.id.car_owner_info_car_number_alignLayout)
    GroupTwoTextLayout carNumberAlignLayout;
    @BindView(R.id.car_owner_info_engine_number_alignLayout)
    GroupTwoTextLayout engineNumberAlignLayout;
    @BindView(R.id.car_owner_info_car_length_alignLayout)
    GroupTwoTextLayout carLengthAlignLayout;
    @BindView(R.id.car_owner_info_car_type_alignLayout)
    GroupTwoTextLayout carTypeAlignLayout;
    @BindView(R.id.car_owner_info_car_weight_alignLayout)
    GroupTwoTextLayout carWeightAlignLayout;
    @BindView(R.id.authentication_recyclerView)
    CustomRecyclerView recyclerView;

    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView sets every bound
     * view field to null.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authentication_info_personal_car_owner_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The anonymous TypeToken subclass keeps the generic type BaseBean<AuthPersonalBean> at
        // runtime for parsing, and initData then receives the inner AuthPersonalBean.
        Type types = new TypeToken<BaseBean<AuthPersonalBean>>() {
        }.getType();
        // Sent on each view creation; the path must match the one tested in initData.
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

    /**
     * Responses for other paths are ignored. A null body, or a view already destroyed (its fields
     * nulled by unbind), returns before any layout is touched.
     */
    @Override
    public <T> void initData(String path, T t) {
        if (path.equals("user/auth/")) {
            if (t == null || getView() == null) {
                return;
            }
            AuthPersonalBean bean = (AuthPersonalBean) t;
            initUserInfoUI(bean);
        }
    }

    /**
     * Rows other than name and ID depend on attribute names, so a row whose attribute is absent
     * keeps its layout default.
     */
    private void initUserInfoUI(AuthPersonalBean bean) {
        realNameAlignLayout.setContentText(bean.getUserName());
        idNumberAlignLayout.setContentText(bean.getIdCardNumber());

        List<CommonAuthenticationEntity> list = new ArrayList<>();
        for (AttrsBean attrsBean : bean.getAttrs()) {
            // A String switch throws NullPointerException if an attribute name is null, and names
            // not listed here have no effect.
            switch (attrsBean.getAttrName()) {
                case "驾驶证号":
                    // Only the two licence rows are hidden when their value is empty, and they are
                    // set back to VISIBLE explicitly otherwise.
                    if (TextUtils.isEmpty(attrsBean.getAttrValue())) {
                        drivingNumberAlignLayout.setVisibility(View.GONE);
                    } else {
                        drivingNumberAlignLayout.setVisibility(View.VISIBLE);
                        drivingNumberAlignLayout.setContentText(attrsBean.getAttrValue());
                    }
                    break;
                case "驾照级别":
                    if (TextUtils.isEmpty(attrsBean.getAttrValue())) {
                        drivingLevelAlignLayout.setVisibility(View.GONE);
                    } else {
                        drivingLevelAlignLayout.setVisibility(View.VISIBLE);
                        drivingLevelAlignLayout.setContentText(attrsBean.getAttrValue());
                    }
                    break;
                case "车牌号":
                    carNumberAlignLayout.setContentText(attrsBean.getAttrValue());
                    break;
                case "发动机号":
                    engineNumberAlignLayout.setContentText(attrsBean.getAttrValue());
                    break;
                case "车长":
                    // The value is shown as it is with the unit suffix, so 9.6 becomes "9.6米" and
                    // a null value becomes "null米".
                    carLengthAlignLayout.setContentText(String.format("%s米", attrsBean.getAttrValue()));
                    break;
                case "车型":
                    carTypeAlignLayout.setContentText(attrsBean.getAttrValue());
                    break;
                case "载货重量":
                    // The value must be an integer string, because Integer.parseInt throws
                    // NumberFormatException on null, empty or decimal text. The parsed number goes
                    // through UnitFormatUtil.formatKG2TonWeight and the result gets the unit
                    // suffix.
                    carWeightAlignLayout.setContentText(String.format("%s吨", UnitFormatUtil.formatKG2TonWeight(Integer.parseInt(attrsBean.getAttrValue()))));
                    break;
                // Each of the three image attributes adds an entity only for a non-empty URL, with
                // type codes 2, 4 and 5 as the first argument.
                case "驾驶证证件url":
                    if (!TextUtils.isEmpty(attrsBean.getAttrValue())) {
                        list.add(new CommonAuthenticationEntity(2, attrsBean.getAttrValue(), "驾驶证信息"));
                    }
                    break;
                case "行驶证主页":
                    if (!TextUtils.isEmpty(attrsBean.getAttrValue())) {
                        list.add(new CommonAuthenticationEntity(4, attrsBean.getAttrValue(), "行驶证主页"));
                    }
                    break;
                case "行驶证副页":
                    if (!TextUtils.isEmpty(attrsBean.getAttrValue())) {
                        list.add(new CommonAuthenticationEntity(5, attrsBean.getAttrValue(), "行驶证副页"));
                    }
                    break;
            }
        }
        // Bean-level images follow the attribute images. With the licence URL listed before the
        // main page and a face image present, the types run 2, 4, 3, followed by 0 and 1 if the ID
        // card images exist.
        if (!TextUtils.isEmpty(bean.getFaceImage())) {
            list.add(new CommonAuthenticationEntity(3, bean.getFaceImage(), "原始人像信息"));
        }
        if (!TextUtils.isEmpty(bean.getIdCardFrontImage())) {
            list.add(new CommonAuthenticationEntity(0, bean.getIdCardFrontImage(), "身份证人像面"));
        }
        if (!TextUtils.isEmpty(bean.getIdCardBackImage())) {
            list.add(new CommonAuthenticationEntity(1, bean.getIdCardBackImage(), "身份证国徽面"));
        }
        setAdapterDataList(recyclerView, list);
    }
}
