/*
 * Wrapper holding an Account in the field account.
 */
package com.galsatec.driver.bean;

public class UserAccountDetails {
	public Account account;
	
}
