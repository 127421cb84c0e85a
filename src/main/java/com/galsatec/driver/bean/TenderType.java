/*
 * Kinds of tender, held in TenderTokenDetails.tenderType.
 */
package com.galsatec.driver.bean;

public enum TenderType {
	FREE_BID,
	FIFO,
	
}
