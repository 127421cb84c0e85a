/*
 * Wrapper holding a single TenderTokenDetails in the field tendertoken.
 */
package com.galsatec.driver.bean;

public class Tendertoken {
	public TenderTokenDetails tendertoken;
}
