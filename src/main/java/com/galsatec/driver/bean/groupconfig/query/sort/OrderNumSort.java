/*
 * Sort option for order number, labelled from R.string.sort_order_num, with an ORDER BY fragment
 * on order_num alone.
 */
package com.galsatec.driver.bean.groupconfig.query.sort;

import android.content.Context;

import com.galsatec.driver.R;

/**
 * 按JobNum 排序
 */
public class OrderNumSort extends AbOrderSort {

    @Override
    public void setWording(Context context) {
        setWording(context.getString(R.string.sort_order_num));
    }

    @Override
    public String getId() {
        return "ORDER_NUM_SORT";
    }

    @Override
    public String getSort() {
        // Unlike the time-based sorts there is no second key, so rows with equal order_num come
        // back in an order SQL leaves unspecified.
        return "order_num ASC ";
    }
}
