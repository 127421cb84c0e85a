/*
 * Asks for one order's details to be reloaded, identified by the id given at construction.
 */
package com.galsatec.driver.bean.event;

/**
 * description: 刷新订单详情
 */
public class RefreshOrderEvent {
    private String orderId;

    public RefreshOrderEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
