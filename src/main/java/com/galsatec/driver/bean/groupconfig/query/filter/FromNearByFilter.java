/*
 * Selects orders with pickup_distance from 0 up to but not including 5000. The lower bound drops
 * negative values. Condition and wording match NearByFilter; only the tag differs.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

import android.content.Context;

import com.galsatec.driver.R;

public class FromNearByFilter extends AbOrderFilter {

    /**
     * Exclusive upper bound: a distance of exactly 5000 is left out, 4999 is kept.
     */
    private static final int NEARBY_ORDER_RANGE = 5000;

    @Override
    public void setWording(Context context) {
        setWording(context.getString(R.string.filter_nearyby));
    }

    @Override
    public String getFilter() {
        return "pickup_distance>=0 AND pickup_distance<" + NEARBY_ORDER_RANGE;
    }

    @Override
    public String getTag() {
        return "FromNearByFilter";
    }
}
