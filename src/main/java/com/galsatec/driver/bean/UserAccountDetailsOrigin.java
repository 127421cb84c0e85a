/*
 * Wrapper holding an AccountOrigin in the field account.
 */
package com.galsatec.driver.bean;

public class UserAccountDetailsOrigin {
	public AccountOrigin account;
	
}
