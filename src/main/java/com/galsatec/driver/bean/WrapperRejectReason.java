/*
 * Pairs a RejectReason with a selection flag that starts false, so each reason in a list keeps its
 * own selected state.
 */
package com.galsatec.driver.bean;

import com.galsatec.comm.bean.RejectReason;

public class WrapperRejectReason {
	RejectReason reason;
	boolean isSelected = false;

	public WrapperRejectReason(RejectReason reason) {
		this.reason = reason;
	}
	
	public RejectReason getReason() {
		return reason;
	}

	public void setReason(RejectReason reason) {
		this.reason = reason;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
