/*
 * Pairs an InTransitReason with a selection flag that starts false, so each reason in a list
 * carries its own selected state.
 */
package com.galsatec.driver.bean;

public class WrapperIntransitReason {
	InTransitReason reason;
	boolean isSelected = false;

	public WrapperIntransitReason(InTransitReason reason) {
		this.reason = reason;
	}
	
	public InTransitReason getReason() {
		return reason;
	}

	public void setReason(InTransitReason reason) {
		this.reason = reason;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
