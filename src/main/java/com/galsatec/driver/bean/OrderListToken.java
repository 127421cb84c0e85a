/*
 * Response holding an order list page and a nested list of dock appointments.
 */
package com.galsatec.driver.bean;

import com.galsatec.driver.bean.dock.DockAppt;

import java.util.List;

public class OrderListToken {
    public OrderList orderList;
    public DockApptList dockApptList;

    public class DockApptList {
        public List<DockAppt> dockApptDetailList;
    }
}
