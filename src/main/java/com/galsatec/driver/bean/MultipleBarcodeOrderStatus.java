/*
 * Pairs an OrderListStatus with an int count, both set and read through accessors; count starts at
 * 0 and the status at null.
 */
package com.galsatec.driver.bean;

public class MultipleBarcodeOrderStatus {
    private OrderListStatus mOrderListStatus;
    private int count;

    public void setOrderListStatus(OrderListStatus orderListStatus) {
        this.mOrderListStatus = orderListStatus;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public OrderListStatus getOrderListStatus() {
        return mOrderListStatus;
    }
}
