/*
 * User and device state. The boxed flag and timestamps stay null until assigned, while
 * isCompulsoryLoc starts false.
 */
package com.galsatec.driver.bean;

public class UserInfo {

	public boolean isCompulsoryLoc = false;
	public String phone;
	//device token
	public String deviceToken;
	//is it Active
	public Boolean isActive;
	public Long serverTime;
	public Long localTime;
	public Long lastLocDate;
}
