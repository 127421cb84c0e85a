/*
 * Request body adding an order id and a truck id to the BaseRequestData fields; both are strings
 * with plain accessors and start null.
 */
package com.galsatec.driver.bean.request;

public class ConfirmHandOverRequest extends BaseRequestData {

    String orderId;
    String truckId;

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
