/*
 * Takes prev_m from the MILESTONE_3 ordinal up to but not including the MILESTONE_4 ordinal and
 * excludes orders handed out.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.bean.HandOverType;

//待提货
public class PendingFilter extends AbOrderFilter {

    @Override
    public String getFilter() {
        // The upper bound equals IntransitFilter's lower bound, so no prev_m value falls into both
        // ranges.
        return
                "prev_m >= " + MilestoneNumber.MILESTONE_3.ordinal() + " AND prev_m<" + MilestoneNumber.MILESTONE_4.ordinal() +
                        " AND ho_type!=" + HandOverType.HAND_OVER_OUT.ordinal();
    }

    @Override
    public String getTag() {
        return "PendingFilter";
    }
}
