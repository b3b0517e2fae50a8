/*
 * Drives the region wheel dialog directly with a small two-province tree parsed from JSON and
 * reads what its OK button passes to the listener. A saved address first selects province 2, city
 * 21 and county 211. Turning only the county wheel must then keep the province and city and yield
 * county 212. Turning the province wheel to P1 must reset city and county to that province's first
 * entries, 11 and 111.
 */
package com.sytevan.app.tools.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.bean.entity.ProvinceDataEntity;
import com.sytevan.app.js.location.TruckOwnerLocationSelectEntity;
import com.sytevan.app.tools.widget.view.citywheel.WheelView;
import com.sytevan.lib.base.OnViewClickListener;

import org.junit.Test;

import java.util.List;

/** The region wheels, which nothing in the app opens: a saved address preselects them, turning one resets those below, OK hands the choice on. */
public class ProvinceCityCountyDialogTest extends JobTest {

    /**
     * P1 has one city with one county, while P2's first city has two counties, so the county wheel
     * can be turned to a second item, A212; Gson's default lenient parsing accepts the single
     * quotes.
     */
    private static final String REGIONS = "[{'id':1,'name':'P1','cities':{'results':[{'id':11,'name':'C11','counties':{'results':[{'id':111,'name':'A111'}]}}]}},"
            + "{'id':2,'name':'P2','cities':{'results':[{'id':21,'name':'C21','counties':{'results':[{'id':211,'name':'A211'},{'id':212,'name':'A212'}]}},"
            + "{'id':22,'name':'C22','counties':{'results':[{'id':221,'name':'A221'}]}}]}}]";

    @Test
    public void savedAddressPreselectsAndOkHandsOnTheTurnedWheels() {
        ProvinceCityCountyDialog dialog = new ProvinceCityCountyDialog(startToHome());
        TruckOwnerLocationSelectEntity[] chosen = new TruckOwnerLocationSelectEntity[1];
        dialog.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public <T> void onClickAction(View view, String actionType, T data) {
                // Holds the latest entity handed on, so each assertion reads the choice from the
                // most recent OK.
                chosen[0] = (TruckOwnerLocationSelectEntity) data;
            }
        });
        dialog.show();
        List<ProvinceDataEntity> regions = new Gson().fromJson(REGIONS, new TypeToken<List<ProvinceDataEntity>>() {
        }.getType());
        // The data is loaded before the address is applied, so ids 2, 21 and 211 are already on
        // the wheels when they are selected.
        dialog.setUpData(regions);
        dialog.setAddressEntity(new TruckOwnerLocationSelectEntity().setProvinceId(2).setCityId(21).setAreaId(211));
        ((WheelView) dialog.findViewById(R.id.provinces_city_county_district_WheelView)).setCurrentItem(1);
        dialog.findViewById(R.id.provinces_city_county_ok_TextView).performClick();
        // The expected string follows Gson's field order for the entity.
        assertEquals("{\"provinceId\":2,\"province\":\"P2\",\"cityId\":21,\"city\":\"C21\",\"areaId\":212,\"area\":\"A212\"}", new Gson().toJson(chosen[0]));

        ((WheelView) dialog.findViewById(R.id.provinces_city_county_province_WheelView)).setCurrentItem(0);
        dialog.findViewById(R.id.provinces_city_county_ok_TextView).performClick();
        assertEquals("{\"provinceId\":1,\"province\":\"P1\",\"cityId\":11,\"city\":\"C11\",\"areaId\":111,\"area\":\"A111\"}", new Gson().toJson(chosen[0]));
    }
}
