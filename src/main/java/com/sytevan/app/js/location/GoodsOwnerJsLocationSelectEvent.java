/*
 * Holds one SelectLocationBean, exposed only through a getter. There is no setter, so the bean is
 * fixed once built, and the constructor stores whatever reference it gets, null included.
 */
package com.sytevan.app.js.location;

import com.sytevan.app.js.data.page.SelectLocationBean;

public class GoodsOwnerJsLocationSelectEvent {
    private SelectLocationBean selectLocationBean;

    public GoodsOwnerJsLocationSelectEvent(SelectLocationBean selectLocationBean) {
        this.selectLocationBean = selectLocationBean;
    }

    public SelectLocationBean getSelectLocationBean() {
        return selectLocationBean;
    }
}
