/*
 * Selects orders whose trequestHandshake is 1, labelled with filter_hs_required like its
 * pickup-side counterpart FromMandatoryHsFilter.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

import android.content.Context;

import com.galsatec.driver.R;

public class ToMandatoryHsFilter extends AbOrderFilter {

    @Override
    public void setWording(Context context) {
        setWording(context.getString(R.string.filter_hs_required));
    }

    @Override
    public String getFilter() {
        return "trequestHandshake=1 ";
    }

    @Override
    public String getTag() {
        return "ToMandatoryHsFilter";
    }
}
