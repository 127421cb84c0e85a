/*
 * Request body listing short links to be resolved into their full links.
 */
package com.galsatec.driver.bean.request;

import java.util.List;

/**
 * 短链接转长链接请求
 */
public class RealLinkRequest {
	private List<String> shortLinks;

	public void setShortLinks(List<String> shortLinks) {
		this.shortLinks = shortLinks;
	}
}
