/*
 * Holds a list of RealLink entries behind a getter and setter, outside the BaseResponse hierarchy.
 */
package com.galsatec.driver.bean.response;

import com.galsatec.driver.bean.RealLink;

import java.util.List;

public class RealLinkResponse {
	
	private List<RealLink> realLink;

	public List<RealLink> getRealLink() {
		return realLink;
	}

	public void setRealLink(List<RealLink> realLink) {
		this.realLink = realLink;
	}
}
