/*
 * Matches orders whose epod_required equals the ordinal of MANDATORY. EpodFilter and DoneFilter
 * compare with the literal 1, so they agree with this filter only while that ordinal is 1.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

import android.content.Context;

import com.galsatec.comm.bean.EpodUploadIndicator;
import com.galsatec.driver.R;

public class MandatoryEpodFilter extends AbOrderFilter {

    @Override
    public void setWording(Context context) {
        setWording(context.getString(R.string.filter_epod_required));
    }

    @Override
    public String getFilter() {
        return "epod_required=" + EpodUploadIndicator.MANDATORY.ordinal();
    }

    @Override
    public String getTag() {
        return "MandatoryEpodFilter";
    }
}
