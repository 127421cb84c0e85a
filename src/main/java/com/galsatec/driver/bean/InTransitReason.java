/*
 * A reason with an id, a description and an on-site photo flag.
 */
package com.galsatec.driver.bean;

/**
 * 在途事件原因
 */
public class InTransitReason {
	int id;
	String description;
	boolean onlinePhoto; // 是否只能现场拍照

	public InTransitReason() {
	}

	/**
	 * Leaves onlinePhoto at its default of false.
	 */
	public InTransitReason(int id, String description) {
		this.id = id;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public boolean isOnlinePhoto() {
		return onlinePhoto;
	}
}
