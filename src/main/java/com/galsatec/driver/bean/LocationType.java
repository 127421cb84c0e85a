/*
 * Source kinds a location fix can come from, as named constants.
 */
package com.galsatec.driver.bean;

public enum LocationType {
    GPS,
    NETWORK,
    BAIDUMAP
}
