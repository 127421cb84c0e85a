/*
 * Matches orders with epod_required=1 that were not handed out and that either sit between
 * MILESTONE_5 and MILESTONE_6 or carry a rejected ePOD status.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

import com.galsatec.comm.bean.EpodStatus;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.bean.HandOverType;

// 需要 ePOD 的订单: 待上传或 ePOD 被拒绝
public class EpodFilter extends AbOrderFilter {

    @Override
    public String getFilter() {
        // Unlike DoneFilter, the alternatives are parenthesized. Any order matched here fails
        // every DoneFilter branch, including a rejected order past MILESTONE_6.
        return "epod_required=1 AND ho_type!=" + HandOverType.HAND_OVER_OUT.ordinal()
                + " AND  ((prev_m>=" + MilestoneNumber.MILESTONE_5.ordinal() + " AND prev_m<" + MilestoneNumber.MILESTONE_6.ordinal()
                + " )  OR (epod_status=" + EpodStatus.REJECTED_BY_US.ordinal()
                + " OR epod_status=" + EpodStatus.CLIENT_REJECTED.ordinal()
                + "))";
    }

    @Override
    public String getTag() {
        return "EpodFilter";
    }
}
