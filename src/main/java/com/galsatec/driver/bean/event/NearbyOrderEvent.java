/*
 * Bundles a count, an order list type and a list of strings, all public and set together by the
 * single constructor.
 */
package com.galsatec.driver.bean.event;

import com.galsatec.driver.bean.groupconfig.OrderListType;

import java.util.List;

public class NearbyOrderEvent {
    public int count;
    public OrderListType listType;
    public List<String> list;

    public NearbyOrderEvent(int count, OrderListType type, List<String> list) {
        this.count = count;
        this.listType = type;
        this.list = list;
    }
}
