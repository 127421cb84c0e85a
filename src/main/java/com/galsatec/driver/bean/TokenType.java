/*
 * Token kinds. Each constant's name() gives its string form.
 */
package com.galsatec.driver.bean;

public enum TokenType{
	Order,
	Container,
	DeviceActivation,
	EmailClaim
}
