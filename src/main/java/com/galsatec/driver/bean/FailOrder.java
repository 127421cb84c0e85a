/*
 * Order id paired with a failure status code from a batch update.
 */
package com.galsatec.driver.bean;

public class FailOrder {
    public int orderId;
    public int status;//{0:"FAIL_INVALID_EVENT", 1:"FAIL_OTHERS"}
}
