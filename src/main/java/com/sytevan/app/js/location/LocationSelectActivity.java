/*
 * Lists saved addresses of one kind, send (type 1) or receive (type 2), loaded from the "api-oms"
 * presenter. goToLocationSelectActivity passes the type as an extra. onCreate reads it, sets the
 * title and the add button's jump, installs an empty LocationAdapter and triggers the first load
 * through onRefresh. The presenter answers through initData or onFail, and both stop the refresh
 * spinner. initData only fills the adapter when the answering API string equals the one built from
 * the same locationType.
 */
package com.sytevan.app.js.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.sytevan.app.R;
import com.sytevan.app.js.jumprouter.JumpInterceptor;
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView;
import com.sytevan.lib.api.BaseViewInterface;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.lib.base.BaseActivity;
import com.sytevan.lib.base.StatusBarUtil;
import com.sytevan.lib.bean.BaseBean;
import com.sytevan.lib.layout.SmartRefreshLayout;
import com.sytevan.lib.layout.api.RefreshLayout;
import com.sytevan.lib.layout.listener.OnRefreshListener;
import com.sytevan.lib.tools.util.ToastUtil;
import com.sytevan.lib.tools.widget.view.CustomRecyclerView;

import java.util.List;

public class LocationSelectActivity extends BaseActivity implements BaseViewInterface, OnRefreshListener {

    /**
     * Set from the intent extra; 0 means the extra was missing.
     */
    private int locationType;
    /**
     * These values double as the address_type query parameter sent to the server.
     */
    public static int TYPE_START = 1;
    public static int TYPE_END = 2;

    @BindView(R.id.location_SmartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.location_select_CustomRecyclerView)
    CustomRecyclerView recyclerView;
    @BindView(R.id.location_select_add_TextView)
    TextView addTextView;
    @BindView(R.id.location_select_TitleLayoutManagerView)
    TitleLayoutManagerView titleLayoutManagerView;

    public static void goToLocationSelectActivity(Activity activity, int locationType){
        Intent intent = new Intent(activity, LocationSelectActivity.class);
        // The key "location_type" must match the one read in onCreate.
        intent.putExtra("location_type", locationType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_select_layout);
        ButterKnife.bind(this);

        locationType = getIntent().getIntExtra("location_type", 0);

        // With a missing type the screen stays open but empty: no title, adapter or load is set
        // up.
        if (locationType == 0){
            ToastUtil.showToastShort("type error");
            return;
        }

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_blue_598CFF));
        // Any non-zero value other than TYPE_START, such as 2 or 5, takes the receive branch.
        if (locationType == TYPE_START) {
            titleLayoutManagerView.setTitle("发货地址");
            JumpInterceptor.setInterceptClick(addTextView, "cargoowner_add_send");
        }else {
            titleLayoutManagerView.setTitle("收货地址");
            JumpInterceptor.setInterceptClick(addTextView, "cargoowner_add_receive");
        }

        LocationAdapter locationAdapter = new LocationAdapter();
        recyclerView.setAdapter(locationAdapter);
        refreshLayout.setOnRefreshListener(this);
        // Loads the first page right away instead of waiting for a pull gesture.
        onRefresh(refreshLayout);
    }

    @Override
    public void onFail(String whichApi, BaseBean baseBean) {
        // After unbinding, the view fields are null, so callbacks arriving late must not touch
        // them.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        ToastUtil.showToastShort(baseBean.getMessage());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void initData(String whichApi, T returnData) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // Responses for other APIs are ignored; the match works because both sides derive the
        // string from locationType.
        if (TextUtils.equals(whichApi, getLocationApi())){
            List<LocationBean> dataList = (List<LocationBean>) returnData;
            // Relies on onCreate having set a LocationAdapter, so it is only reached when the type
            // was valid.
            LocationAdapter locationAdapter = (LocationAdapter) recyclerView.getAdapter();
            locationAdapter.setDataList(dataList);
        }
    }

    private String getLocationApi() {
        // For example, locationType 2 gives "address/list/?address_type=2".
        return String.format("address/list/?address_type=%d", locationType);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The TypeToken tells the presenter to parse the body as BaseBean<List<LocationBean>>.
        // Results and failures come back to this activity's initData and onFail.
        PresenterSingleton.get("api-oms").doGetData(getLocationApi(),
                new TypeToken<BaseBean<List<LocationBean>>>() {
        }.getType(), this);
    }
}
