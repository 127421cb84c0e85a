/*
 * Request body listing order items plus a relationId; the one-argument constructor leaves
 * relationId null.
 */
package com.galsatec.driver.bean.request;

import java.util.List;

public class HsRequest extends BaseRequestData {
    public List<OrderItem> orders;
    public String relationId;

    public HsRequest() {
    }

    public HsRequest(List<OrderItem> orders) {
        this.orders = orders;
    }
}
