/*
 * Takes prev_m in the half-open range from the MILESTONE_4 ordinal to the MILESTONE_5 ordinal and
 * excludes handed-out orders.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.bean.HandOverType;

//已提货，未交货
public class IntransitFilter extends AbOrderFilter {

    @Override
    public String getFilter() {
        // The range starts where PendingFilter's ends and stops where EpodFilter's milestone range
        // starts.
        return "prev_m>=" + MilestoneNumber.MILESTONE_4.ordinal()
                + " AND prev_m<" + MilestoneNumber.MILESTONE_5.ordinal()
                + " AND ho_type!=" +
                HandOverType.HAND_OVER_OUT.ordinal();
    }

    @Override
    public String getTag() {
        return "IntransitFilter";
    }
}
