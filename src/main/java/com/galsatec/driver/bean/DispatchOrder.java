/*
 * Wraps a single order summary in one public field.
 */
package com.galsatec.driver.bean;

public class DispatchOrder {
    public OrderDetails orderSummary;
}
