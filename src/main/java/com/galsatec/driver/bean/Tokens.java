/*
 * A page of token strings, with hasMore and pageNumber for paging.
 */
package com.galsatec.driver.bean;

import java.util.List;

public class Tokens {
	public List<String> tokens;
	public boolean hasMore;
	public int pageNumber;
}
