package com.galsatec.driver.bean;

/**
 * Web order result的JSON结构
 */
public class OrderToken {
    /**
     * Holds a single order; paged results use OrderList instead.
     */
    public OrderDetails order;
}
