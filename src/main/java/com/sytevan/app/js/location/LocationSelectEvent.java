/*
 * Carries one GoodsOwnerLocationSelectEntity over EventBus; LocationAdapter posts it with the
 * tapped row's id and address detail.
 */
package com.sytevan.app.js.location;

public class LocationSelectEvent {

    private GoodsOwnerLocationSelectEntity locationSelectEntity;

    public LocationSelectEvent(GoodsOwnerLocationSelectEntity locationSelectEntity) {
        this.locationSelectEntity = locationSelectEntity;
    }

    public GoodsOwnerLocationSelectEntity getLocationSelectEntity() {
        return locationSelectEntity;
    }
}
