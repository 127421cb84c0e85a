/*
 * One cached address: name, integer coordinates, creation time, type and a request flag.
 */
package com.galsatec.driver.bean;

/**
 * 地址缓存(AddressCacheTable 的一行)
 */
public class AddressCache {
	public String name;
	public int latitude;
	public int longitude;
	public long creatDate;
	public int type;
	public boolean isRequested;
}
