/*
 * Signals that an order list refresh ended, carrying whatever error message the sender passed in.
 */
package com.galsatec.driver.bean.event;

/**
 * description: 订单列表刷新结束
 */
public class OrderTabRefreshFinishedEvent {
    private String errorMsg;

    public OrderTabRefreshFinishedEvent(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
