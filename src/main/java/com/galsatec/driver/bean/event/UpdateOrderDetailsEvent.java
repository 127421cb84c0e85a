/*
 * Carries order details with a from-server flag and an only-look flag; the constructor works out
 * only-look from both its argument and the details.
 */
package com.galsatec.driver.bean.event;

import com.galsatec.driver.bean.OrderDetails;

/**
 * description: 更新订单详情页Event
 */
public class UpdateOrderDetailsEvent {
    private OrderDetails orderDetails;
    private boolean isFromServer = false;
    private boolean isOnlyLook = false;

    public UpdateOrderDetailsEvent(OrderDetails orderDetails, boolean isFromServer, boolean isOnlyLook) {
        this.orderDetails = orderDetails;
        this.isFromServer = isFromServer;
        // Only-look is true when either the caller or the details ask for it: a false argument
        // with details whose isOnlyLook() is true still gives true, and null details leave just
        // the argument.
        this.isOnlyLook = isOnlyLook || (orderDetails != null && orderDetails.isOnlyLook());
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    public boolean isFromServer() {
        return isFromServer;
    }

    public void setFromServer(boolean fromServer) {
        isFromServer = fromServer;
    }

    public boolean isOnlyLook() {
        return isOnlyLook;
    }

    public void setOnlyLook(boolean onlyLook) {
        isOnlyLook = onlyLook;
    }
}
