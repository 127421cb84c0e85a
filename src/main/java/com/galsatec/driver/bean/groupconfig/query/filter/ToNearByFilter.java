/*
 * Selects orders with deliver_distance from 0 up to but not including 5000, labelled with
 * filter_nearyby.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

import android.content.Context;

import com.galsatec.driver.R;

public class ToNearByFilter extends AbOrderFilter {

    private static final int NEARBY_ORDER_RANGE = 5000;
    /**
     * Public constant so code can match this filter's tag without an instance; its value differs
     * from NearByFilter.FILTER_TAG.
     */
    public static final String FILTER_TAG = "ToNearByFilter";

    @Override
    public void setWording(Context context) {
        setWording(context.getString(R.string.filter_nearyby));
    }

    @Override
    public String getFilter() {
        return "deliver_distance>=0 AND deliver_distance<" + NEARBY_ORDER_RANGE;
    }

    @Override
    public String getTag() {
        return FILTER_TAG;
    }
}
