/*
 * Carries the neighbouring milestones, nextM and prevM, together with the resulting EpodStatus.
 */
package com.galsatec.driver.bean;

import com.galsatec.comm.bean.EpodStatus;
import com.galsatec.comm.bean.MilestoneDetails;

/**
 * 更新 milestone 的返回值
 */
public class UpdateMilestoneResponse {
	public MilestoneDetails nextM;
	public EpodStatus epodStatus;
	public MilestoneDetails prevM;
}
