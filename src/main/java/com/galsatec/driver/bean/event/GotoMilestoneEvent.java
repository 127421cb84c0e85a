/*
 * Carries the id of the order whose milestone page opens after an operation finishes.
 */
package com.galsatec.driver.bean.event;

/**
 * description: 订单操作完成后跳到里程碑页
 */
public class GotoMilestoneEvent {
    private String orderId;

    public GotoMilestoneEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
