/*
 * Request body holding one MilestoneDetails; the second constructor sets it directly.
 */
package com.galsatec.driver.bean;

import com.galsatec.comm.bean.MilestoneDetails;

public class MilestoneRequest {
    public MilestoneDetails milestoneDetails;

    public MilestoneRequest() {
    }

    public MilestoneRequest(MilestoneDetails details) {
        this.milestoneDetails = details;
    }
}
