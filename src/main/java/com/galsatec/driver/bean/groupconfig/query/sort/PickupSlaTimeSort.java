/*
 * Sort option for pickup SLA time, labelled from R.string.sort_pickup_sla, ordering on fend then
 * order_num.
 */
package com.galsatec.driver.bean.groupconfig.query.sort;

import android.content.Context;

import com.galsatec.driver.R;

/**
 * Pickup 按SLA时间排序
 */
public class PickupSlaTimeSort extends AbOrderSort {

    @Override
    public void setWording(Context context) {
        setWording(context.getString(R.string.sort_pickup_sla));
    }

    @Override
    public String getId() {
        return "PICKUP_SLA_TIME_SORT";
    }

    @Override
    public String getSort() {
        // Same shape as the delivery SLA sort, but keyed on fend instead of tend.
        return "fend,order_num ASC ";
    }
}
