/*
 * Pairs an OrderDetails with a MilestoneDetails. The public fields and the getters and setters
 * read and write the same two references, so both routes always agree. The no-argument constructor
 * leaves both null.
 */
package com.galsatec.driver.bean;

import com.galsatec.comm.bean.MilestoneDetails;

public class SingleHsResponse {
	public OrderDetails mOrderDetails;
	public MilestoneDetails mMilestoneRequest;
	
	public SingleHsResponse() {
		
	}
	public SingleHsResponse(OrderDetails mOrderDetails,MilestoneDetails mMilestoneRequest) {
		this.mOrderDetails = mOrderDetails;
		this.mMilestoneRequest = mMilestoneRequest;
	}
	public OrderDetails getOrderDetails() {
		return mOrderDetails;
	}
	public void setOrderDetails(OrderDetails mOrderDetails) {
		this.mOrderDetails = mOrderDetails;
	}
	public MilestoneDetails getMilestoneRequest() {
		return mMilestoneRequest;
	}
	public void setMilestoneRequest(MilestoneDetails mMilestoneRequest) {
		this.mMilestoneRequest = mMilestoneRequest;
	}
	
}
