/*
 * Holds a resolved long link behind a getter with no setter.
 */
package com.galsatec.driver.bean;

/**
 * 短链接对应的长链接
 */
public class RealLink {
	private String longLink;

	public String getLongLink() {
		return longLink;
	}
}
