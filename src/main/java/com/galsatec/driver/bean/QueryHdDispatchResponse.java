/*
 * Handshake dispatch lookup result: order summary, handshake milestone, company id.
 */
package com.galsatec.driver.bean;

import com.galsatec.comm.bean.MilestoneDetails;

public class QueryHdDispatchResponse {
    public OrderDetails orderSummary;
    public MilestoneDetails handshake;
    public Long companyId;
}
