/*
 * Carries the id of a deleted order, set once in the constructor.
 */
package com.galsatec.driver.bean.event;

/**
 * description: 订单被删除
 */
public class DeleteOrderEvent {
    private String orderId;

    public DeleteOrderEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
