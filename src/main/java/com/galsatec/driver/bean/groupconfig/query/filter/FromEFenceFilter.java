/*
 * Selects orders with foperation equal to 1 and a positive foperation_r, and labels itself with
 * the filter_geo_fence string.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

import android.content.Context;

import com.galsatec.driver.R;

public class FromEFenceFilter extends AbOrderFilter {

    /**
     * Resolves the resource and passes the text to the base class's String overload; the context
     * must not be null.
     */
    @Override
    public void setWording(Context context) {
        setWording(context.getString(R.string.filter_geo_fence));
    }

    @Override
    public String getFilter() {
        return "foperation=1 AND foperation_r>0";
    }

    @Override
    public String getTag() {
        return "FromEFenceFilter";
    }
}
