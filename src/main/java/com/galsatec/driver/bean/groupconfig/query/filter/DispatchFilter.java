/*
 * Selects orders whose prev_m is below the ordinal of MILESTONE_3, so the bound follows that
 * enum's declaration order.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

import com.galsatec.comm.bean.MilestoneNumber;

public class DispatchFilter extends AbOrderFilter {

    @Override
    public String getFilter() {
        return "prev_m<" + MilestoneNumber.MILESTONE_3.ordinal();
    }

    @Override
    public String getTag() {
        return "DispatchFilter";
    }
}
