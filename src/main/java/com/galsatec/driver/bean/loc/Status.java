/*
 * Outcome of a location service request: success or failure.
 */
package com.galsatec.driver.bean.loc;

/**
 * 位置中台返回的状态
 */
public enum Status {
    SUCCESS,
    FAILURE,
}
