/*
 * The states a tender can be in, chosen by TenderTokenDetails.setTenderStatue.
 */
package com.galsatec.driver.bean;

public enum TenderStatue {
	/**
	 * 正常状态
	 */
	ACTIVATE,
	/**
	 * 竞标超时
	 */
	EXPIRED,
	LOST,
	WIN,
	REJECT,
}
