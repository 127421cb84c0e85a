/*
 * Wraps one int position, set in the constructor and readable only from within this package.
 */
package com.galsatec.driver.bean.event;

public class OrderTabChangedEvent {
    int position;

    public OrderTabChangedEvent(int position) {
        this.position = position;
    }
}
