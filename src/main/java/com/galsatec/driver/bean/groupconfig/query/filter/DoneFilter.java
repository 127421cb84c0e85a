/*
 * Matches finished orders in three OR'd ways: handed out, reached MILESTONE_6 with neither
 * rejected ePOD status, or reached MILESTONE_5 when epod_required is not 1.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

import com.galsatec.comm.bean.EpodStatus;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.bean.HandOverType;

public class DoneFilter extends AbOrderFilter {

    @Override
    public String getFilter() {
        // The top level is an unparenthesized OR chain, so code joining it to other conditions
        // with AND must wrap it in parentheses to keep this meaning.
        return "ho_type=" + HandOverType.HAND_OVER_OUT.ordinal() //交接
                + " OR (prev_m>=" + MilestoneNumber.MILESTONE_6.ordinal()
                + " AND epod_status!=" + EpodStatus.REJECTED_BY_US.ordinal()
                + " AND epod_status!=" + EpodStatus.CLIENT_REJECTED.ordinal()
                + " ) OR (prev_m>=" + MilestoneNumber.MILESTONE_5.ordinal()
                + " AND epod_required!=1)";
    }

    @Override
    public String getTag() {
        return "DoneFilter";
    }
}
