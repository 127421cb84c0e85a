/*
 * Holds the single red packet id carried by a HongbaoResponse, behind a getter and setter.
 */
package com.galsatec.driver.bean.response;

/**
 * 请求红包信息
 */
public class HongbaoInfo {
	public String getRedpacketId() {
		return redpacketId;
	}

	public void setRedpacketId(String redpacketId) {
		this.redpacketId = redpacketId;
	}

	private String redpacketId;
}
