/*
 * Sort option for delivery SLA time, labelled from R.string.sort_delivery_sla, returning an ORDER
 * BY fragment on tend.
 */
package com.galsatec.driver.bean.groupconfig.query.sort;

import android.content.Context;

import com.galsatec.driver.R;

/**
 * Delivery 按SLA时间排序
 */
public class DeliverySlaTimeSort extends AbOrderSort {

    @Override
    public void setWording(Context context) {
        setWording(context.getString(R.string.sort_delivery_sla));
    }

    @Override
    public String getId() {
        return "DELIVERY_SLA_TIME_SORT";
    }

    @Override
    public String getSort() {
        // Rows that tie on tend fall back to order number; tend ascends by SQL default.
        return "tend,order_num ASC ";
    }
}
