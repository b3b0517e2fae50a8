/*
 * Shows LocationBean rows in LocationViewHolder items and turns a tap into a selection result. On
 * tap, the row's id and address detail are copied into a GoodsOwnerLocationSelectEntity, wrapped
 * in a LocationSelectEvent and posted on the default EventBus, and then the hosting activity is
 * closed.
 */
package com.sytevan.app.js.location;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.sytevan.lib.base.BaseRecycleAdapter;

import org.greenrobot.eventbus.EventBus;

public class LocationAdapter extends BaseRecycleAdapter<LocationBean, LocationViewHolder> {

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value passed to this bind call and is captured by the listener.
                LocationBean locationBean = (LocationBean) dataList.get(position);
                GoodsOwnerLocationSelectEntity locationSelectEntity = new GoodsOwnerLocationSelectEntity();
                locationSelectEntity.setId(locationBean.getId()).setName(locationBean.getAddressDetail());
                // The event is posted before the activity finishes, so default-bus subscribers get
                // the chosen entity even though the list screen is closing.
                EventBus.getDefault().post(new LocationSelectEvent(locationSelectEntity));
                // The cast requires the item view's context to be an Activity; any other context
                // throws ClassCastException here.
                Activity activity = (Activity) holder.itemView.getContext();
                activity.finish();
            }
        });
    }
}
