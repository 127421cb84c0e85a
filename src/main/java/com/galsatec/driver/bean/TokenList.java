/*
 * Wrapper holding one Tokens page in the field tokenList.
 */
package com.galsatec.driver.bean;

public class TokenList{
	public Tokens tokenList;
}
