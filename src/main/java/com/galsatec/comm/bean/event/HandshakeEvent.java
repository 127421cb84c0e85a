/*
 * Event carrying an order id and an order-refresh flag. Each of the three constructors sets one or
 * both; whatever it skips keeps its default, null for orderId and false for isRefreshOrder.
 */
package com.galsatec.comm.bean.event;

public class HandshakeEvent {

    private boolean isRefreshOrder;

    public boolean isRefreshOrder() {
        return isRefreshOrder;
    }

    public void setRefreshOrder(boolean refreshOrder) {
        isRefreshOrder = refreshOrder;
    }

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public HandshakeEvent(String orderId, boolean isRefresh){
        isRefreshOrder = isRefresh;
        this.orderId = orderId;
    }

    public HandshakeEvent(String orderId){
        this.orderId = orderId;
    }

    public HandshakeEvent(boolean isRefresh){
        isRefreshOrder = isRefresh;
    }

}
