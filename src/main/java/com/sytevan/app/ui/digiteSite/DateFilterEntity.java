/*
 * Plain holder of two Calendar fields. The setters keep the given objects, so changing a Calendar
 * after passing it in also changes the filter.
 */
package com.sytevan.app.ui.digiteSite;

import java.util.Calendar;

/**
 * 日期筛选：开始日期与结束日期（单选时两者相同），未选为null
 */
public class DateFilterEntity {

    private Calendar startDate;

    private Calendar endDate;

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }
}
