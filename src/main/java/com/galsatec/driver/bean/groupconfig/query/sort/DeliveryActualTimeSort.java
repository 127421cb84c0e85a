/*
 * Sort option for delivery actual time: it labels itself from R.string.sort_delivery and supplies
 * an ORDER BY fragment.
 */
package com.galsatec.driver.bean.groupconfig.query.sort;

import android.content.Context;

import com.galsatec.driver.R;

/**
 * Delivery 按实际时间排序
 */
public class DeliveryActualTimeSort extends AbOrderSort {

    @Override
    public void setWording(Context context) {
        setWording(context.getString(R.string.sort_delivery));
    }

    @Override
    public String getId() {
        return "DELIVERY_ACTUAL_TIME_SORT";
    }

    @Override
    public String getSort() {
        // ASC binds only to order_num; tactual uses SQL's default ascending order, and order
        // number breaks ties.
        return "tactual,order_num ASC ";
    }
}
