/*
 * Sort option for pickup actual time, labelled from R.string.sort_pickup, ordering on factual then
 * order_num.
 */
package com.galsatec.driver.bean.groupconfig.query.sort;

import android.content.Context;

import com.galsatec.driver.R;

/**
 * Pickup 按实际时间排序
 */
public class PickupActualTimeSort extends AbOrderSort {

    @Override
    public void setWording(Context context) {
        setWording(context.getString(R.string.sort_pickup));
    }

    @Override
    public String getId() {
        return "PICKUP_ACTUAL_TIME_SORT";
    }

    @Override
    public String getSort() {
        // ASC applies to order_num only; factual ascends by SQL default, and order number breaks
        // ties.
        return "factual,order_num ASC ";
    }
}
