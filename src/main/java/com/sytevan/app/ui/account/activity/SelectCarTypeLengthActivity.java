/*
 * Lets the user pick a truck type and then a length for that type, and returns both choices to the
 * caller. onCreate requests the type list from the api-tms presenter and sets up two adapters that
 * report clicks to onClickAction. initData fills the type list, and picking a type loads that
 * type's lengths into the second list. The OK view returns both choices with RESULT_OK, but only
 * once both are set.
 */
package com.sytevan.app.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.bean.TruckTypeLengthBean;
import com.sytevan.app.ui.account.adapter.SelectTruckLengthAdapter;
import com.sytevan.app.ui.account.adapter.SelectTruckTypeAdapter;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Describe: 选择车型车长页面
 */
public class SelectCarTypeLengthActivity extends BaseActivity implements View.OnClickListener, BaseViewInterface, OnViewClickListener {
    @BindView(R.id.select_car_type_length_ok_TextView)
    TextView okTextView;
    @BindView(R.id.select_car_type_length_type_RecyclerView)
    CustomRecyclerView typeRecyclerView;
    @BindView(R.id.select_car_type_length_length_RecyclerView)
    CustomRecyclerView lengthRecyclerView;

    /**
     * The selected type. It stays null until a type item is clicked.
     */
    private TruckTypeLengthBean truckTypeLengthBean;
    private SelectTruckTypeAdapter selectTruckTypeAdapter;
    private SelectTruckLengthAdapter selectTruckLengthAdapter;
    /**
     * The selected length. It is reset to null whenever the type changes, so it always belongs to
     * truckTypeLengthBean.
     */
    private TruckTypeLengthBean.VehicleLengthListBean vehicleLengthListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_type_length_layout);
        ButterKnife.bind(this);
        Type type = new TypeToken<BaseBean<List<TruckTypeLengthBean>>>() {
        }.getType();
        PresenterSingleton.get("api-tms").doGetData(this, "vehicle/type/List/", type, this);

        okTextView.setOnClickListener(this);

        setAdapter();
    }

    private void setAdapter() {
        selectTruckTypeAdapter = new SelectTruckTypeAdapter();
        selectTruckLengthAdapter = new SelectTruckLengthAdapter();
        typeRecyclerView.setAdapter(selectTruckTypeAdapter);
        lengthRecyclerView.setAdapter(selectTruckLengthAdapter);
        selectTruckTypeAdapter.setItemClickListener(this);
        selectTruckLengthAdapter.setItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == okTextView) {
            // The type is checked before the length, so when nothing is picked only the type
            // message shows.
            if (truckTypeLengthBean == null) {
                ToastUtil.showToastShort("请选择车型");
                return;
            }
            if (vehicleLengthListBean == null) {
                ToastUtil.showToastShort("请选择车长");
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller reads the two parcelables under the keys truckTypeLengthBean and
            // truckLengthBean.
            bundle.putParcelable("truckTypeLengthBean", truckTypeLengthBean);
            bundle.putParcelable("truckLengthBean", vehicleLengthListBean);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onFail(String urlPath, BaseBean data) {
        ToastUtil.showToastShort(data.getMessage());
    }

    @Override
    public <T> void initData(String urlPath, T data) {
        if (urlPath.equals("vehicle/type/List/")) {
            List<TruckTypeLengthBean> truckTypeList = (List<TruckTypeLengthBean>) data;
            // A null or empty list leaves the type adapter unchanged.
            if (truckTypeList != null && truckTypeList.size() > 0) {
                selectTruckTypeAdapter.setDataList(truckTypeList);
            }
        }
    }

    @Override
    public <T> void onClickAction(View view, String action, T data) {
        // The type action selects a type: it clears the length choice and sets the length list's
        // selected position to -1, meaning none, before loading that type's lengths. This way a
        // length from the previous type cannot be returned.
        if (action.equals("type")) {
            truckTypeLengthBean = (TruckTypeLengthBean) data;
            vehicleLengthListBean = null;
            selectTruckLengthAdapter.setSelectPosition(-1);
            selectTruckLengthAdapter.setDataList(truckTypeLengthBean.getVehicleLengthList());
        } else if (action.equals("length")) {
            vehicleLengthListBean = (TruckTypeLengthBean.VehicleLengthListBean) data;
        }
    }

}
