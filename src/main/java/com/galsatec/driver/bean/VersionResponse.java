/*
 * Wrapper holding one DriverAppInfo in the field driverappInfo.
 */
package com.galsatec.driver.bean;

public class VersionResponse {
	
	public DriverAppInfo driverappInfo;

}
