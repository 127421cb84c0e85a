/*
 * Account holder with public fields only: two flags plus an offline mapping id and password.
 */
package com.galsatec.driver.bean;

public class Account {
	public boolean isFirstActivate;
	public boolean isTestAccountByConnetedPhoneNumber;
	public String offlineUserMappingId;
	public String offlineUserMappingPassword;
}
