/*
 * One page of orders with query time, page number and more flag.
 */
package com.galsatec.driver.bean;

import java.util.List;

public class OrderList {
    public String queryTime;
    public boolean hasMore;
    public int pageNumber;
    public List<OrderDetails> newOrders;
    public List<OrderDetails> oldOrders;
}
