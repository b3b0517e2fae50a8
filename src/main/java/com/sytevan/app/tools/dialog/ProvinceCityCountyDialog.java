/*
 * Three linked wheels pick a province, a city in it and a district in that city from a nested list
 * of province entities. setUpData must run after the dialog is created, because it uses the bound
 * wheels. It must also run before setAddressEntity, which searches the same list. A province
 * change rebuilds the city wheel and then the district wheel, and a city change rebuilds the
 * district wheel; the current*Bean fields follow these wheels. OK writes the chosen ids and names
 * into the address entity and passes it to the listener.
 */
package com.sytevan.app.tools.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevan.app.R;
import com.sytevan.app.bean.entity.CityDataEntity;
import com.sytevan.app.bean.entity.ProvinceDataEntity;
import com.sytevan.app.bean.entity.RegionEntity;
import com.sytevan.app.js.location.TruckOwnerLocationSelectEntity;
import com.sytevan.app.tools.widget.view.TitleLayoutManagerView;
import com.sytevan.app.tools.widget.view.citywheel.OnWheelChangedListener;
import com.sytevan.app.tools.widget.view.citywheel.WheelView;
import com.sytevan.app.tools.widget.view.citywheel.adapters.ListWheelAdapter;
import com.sytevan.lib.base.OnViewClickListener;
import com.sytevan.lib.dialog.BaseDialog;

import java.util.List;

/**
 * 省市区三级联动选择框
 *
 */

//  province:{results[city:{results[county:{results}]}]}

public class ProvinceCityCountyDialog extends BaseDialog implements View.OnClickListener,OnWheelChangedListener{

    @BindView(R.id.provinces_city_county_title_LayoutManagerView)
    TitleLayoutManagerView titleLayoutManagerView;
    @BindView(R.id.provinces_city_county_cancel_TextView)
    TextView cancelTextView;
    @BindView(R.id.provinces_city_county_ok_TextView)
    TextView okTextView;

    @BindView(R.id.provinces_city_county_province_WheelView)
    WheelView provinceWheelView;

    @BindView(R.id.provinces_city_county_city_WheelView)
    WheelView cityWheelView;
    @BindView(R.id.provinces_city_county_district_WheelView)
    WheelView districtWheelView;

    /**
     * onClick calls this directly when OK is tapped, so it must be set before then.
     */
    private OnViewClickListener onViewClickListener;

    /**
     * The selected province; first set by setUpData and read by OK and updateRegion.
     */
    ProvinceDataEntity currentProvinceDataBean;
    /**
     * 当前区
     */
    RegionEntity currentRegionBean;

    CityDataEntity currentCityDataBean;

    List<ProvinceDataEntity> list;

    /**
     * The address being edited. OK fills this object in place, or a new one if none was given.
     */
    private TruckOwnerLocationSelectEntity addressEntity;

    public ProvinceCityCountyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_provinces_city_county_layout);
        ButterKnife.bind(this);
        configDialogLayout(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

        setViewListener();
    }

    public void setTitleLayout(String title){
        titleLayoutManagerView.setTitle(title);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public void setAddressEntity(TruckOwnerLocationSelectEntity addressEntity) {
        this.addressEntity = addressEntity;
        // && binds tighter than ||, so this returns for a null entity or when all three ids are 0.
        // Otherwise list must already be set by setUpData.
        if(addressEntity == null || addressEntity.getCityId() == 0 && addressEntity.getProvinceId() == 0 && addressEntity.getAreaId() == 0){
            return;
        }
        // proIndex, cityIndex and countyIndex count positions so the matching wheel item can be selected.
        int proIndex = 0;
        // Walks the provinces, then the matching province's cities, then that city's counties,
        // moving each wheel to the index whose id matches. Example: a province found at index 2
        // and a city at index 1 set the wheels to 2 and 1, and the district wheel goes to the
        // matching county's index.
        for (ProvinceDataEntity province:list){
            if( province.getId() == addressEntity.getProvinceId() ){
                currentProvinceDataBean = province;
                provinceWheelView.setCurrentItem(proIndex);
                int cityIndex  = 0;
                for(CityDataEntity city : province.getCities().getResults()){
                    if(city.getId() == addressEntity.getCityId() ){
                        currentCityDataBean = city;
                        cityWheelView.setCurrentItem(cityIndex);
                        int countyIndex = 0;
                        for(RegionEntity county : city.getCounties().getResults()){
                            if(county.getId() == addressEntity.getAreaId()){
                                currentRegionBean = county;
                                districtWheelView.setCurrentItem(countyIndex);
                            }
                            countyIndex++;
                        }
                        // Returns once a city matches, whether or not a county did. If a province
                        // matches but none of its cities do, the outer loop keeps scanning the
                        // remaining provinces.
                        return;
                    }
                    cityIndex++;
                }
            }
            proIndex++;
        }
    }
    /**
     * Stores the list, sets it on the province wheel, shows seven rows on each wheel, then fills
     * the city and district wheels for the current province.
     */
    public void setUpData(List<ProvinceDataEntity> list) {
        this.list = list;

        ListWheelAdapter<ProvinceDataEntity> adapter = new ListWheelAdapter<>(getContext(), list);
        provinceWheelView.setViewAdapter(adapter);
        // 设置可见条目数量
        provinceWheelView.setVisibleItems(7);

        cityWheelView.setVisibleItems(7);
        districtWheelView.setVisibleItems(7);

        // updateCities calls list.get on the province wheel's index, so an empty list throws here.
        updateCities();
        updateRegion();
    }


    @Override
    public void onClick(View v) {
        if(v == cancelTextView){
            dismiss();
        }else if(v == okTextView){
            if(addressEntity == null)
                addressEntity = new TruckOwnerLocationSelectEntity();
            // currentProvinceDataBean is only set through setUpData, so setUpData must run before
            // OK is tapped.
            addressEntity.setProvinceId(currentProvinceDataBean.getId());
            addressEntity.setProvince(currentProvinceDataBean.getName());
            if(currentRegionBean != null) {
                addressEntity.setCityId(currentCityDataBean.getId());
                addressEntity.setCity(currentCityDataBean.getName());
            } else {
                addressEntity.setCityId(0);
                addressEntity.setCity(null);
            }
            if(currentRegionBean != null) {
                addressEntity.setAreaId(currentRegionBean.getId());
                addressEntity.setArea(currentRegionBean.getName());
            } else {
                addressEntity.setAreaId(0);
                addressEntity.setArea(null);
            }

            // The listener gets the OK view, the tag "selectProvinceCityCounty" and the filled
            // entity, then the dialog closes.
            onViewClickListener.onClickAction(v,"selectProvinceCityCounty",addressEntity);
            dismiss();
        }
    }

    /**
     * 根据当前的省,更新市WheelView的信息
     */
    private void updateCities() {
        // Reads the province wheel's index, puts that province's cities on the city wheel and
        // moves it back to the first item, then rebuilds the districts.
        int pCurrent = provinceWheelView.getCurrentItem();
        currentProvinceDataBean = list.get(pCurrent);
        ListWheelAdapter adapter = new ListWheelAdapter(getContext(), currentProvinceDataBean.getCities().getResults());
        cityWheelView.setViewAdapter(adapter);
        cityWheelView.setCurrentItem(0);
        updateRegion();
    }

    /**
     * 根据当前的市,更新区WheelView的信息
     */
    private void updateRegion() {
        int pCurrent = cityWheelView.getCurrentItem();
        // A province with null or no cities clears the city and district selections and gives the
        // district wheel an adapter over null.
        if(currentProvinceDataBean.getCities().getResults() == null || currentProvinceDataBean.getCities().getResults().size() == 0){
            currentCityDataBean = null;
            districtWheelView.setViewAdapter(new ListWheelAdapter(getContext(), null));
            currentRegionBean = null;
            districtWheelView.setCurrentItem(0);
        }else {
            currentCityDataBean = currentProvinceDataBean.getCities().getResults().get(pCurrent);
            ListWheelAdapter adapter = new ListWheelAdapter(getContext(), currentCityDataBean.getCounties().getResults());
            districtWheelView.setViewAdapter(adapter);
            // The district selection resets to the first county. get(0) throws when the city's
            // county list is empty.
            currentRegionBean = currentCityDataBean.getCounties().getResults().get(0);
            districtWheelView.setCurrentItem(0);
        }
    }

    /**
     * 设置监听事件<br/>
     * 确定、取消按钮点击事件及三个WheelView的change事件<br/>
     */
    private void setViewListener(){
        cancelTextView.setOnClickListener(this);
        okTextView.setOnClickListener(this);

        // 添加change事件
        provinceWheelView.addChangingListener(this);
        // 添加change事件
        cityWheelView.addChangingListener(this);
        // 添加change事件
        districtWheelView.addChangingListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change cascades through cities to districts. A city change rebuilds the
        // districts only. A district change only sets currentRegionBean from the new index.
        if (wheel == provinceWheelView) {
            updateCities();
        } else if (wheel == cityWheelView) {
            updateRegion();
        } else if (wheel == districtWheelView) {
            currentRegionBean = currentCityDataBean.getCounties().getResults().get(newValue);
        }
    }
}
