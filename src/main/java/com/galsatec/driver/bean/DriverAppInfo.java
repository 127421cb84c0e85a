/*
 * Holds a server time value in one public field.
 */
package com.galsatec.driver.bean;

import java.util.Date;

public class DriverAppInfo {
	public Date serverTime;
}
