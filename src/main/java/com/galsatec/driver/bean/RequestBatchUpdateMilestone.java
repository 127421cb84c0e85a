/*
 * Batch milestone update: one milestone applied to a list of order ids.
 */
package com.galsatec.driver.bean;

import com.galsatec.comm.bean.MilestoneDetails;

import java.util.List;

public class RequestBatchUpdateMilestone {
    public MilestoneDetails milestoneDetails;
    public List<Integer> orderIdList;
}
