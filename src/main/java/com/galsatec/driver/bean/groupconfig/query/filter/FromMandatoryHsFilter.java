/*
 * Selects orders whose frequestHandshake is 1 and labels itself with the filter_hs_required
 * string; the trailing space in the condition has no effect in SQL.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

import android.content.Context;

import com.galsatec.driver.R;

public class FromMandatoryHsFilter extends AbOrderFilter {

    @Override
    public void setWording(Context context) {
        setWording(context.getString(R.string.filter_hs_required));
    }

    @Override
    public String getFilter() {
        return "frequestHandshake=1 ";
    }

    @Override
    public String getTag() {
        return "FromMandatoryHsFilter";
    }
}
