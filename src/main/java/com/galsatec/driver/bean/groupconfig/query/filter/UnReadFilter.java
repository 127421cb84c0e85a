/*
 * Selects orders flagged never_read=1 whose prev_m has reached at least the MILESTONE_3 ordinal.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

import com.galsatec.comm.bean.MilestoneNumber;

public class UnReadFilter extends AbOrderFilter {

    @Override
    public String getFilter() {
        return "never_read=1 AND prev_m>=" + MilestoneNumber.MILESTONE_3.ordinal() ;
    }

    @Override
    public String getTag() {
        return "UnReadFilter";
    }
}
