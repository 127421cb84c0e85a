/*
 * Wraps one DriverEvent under an event field, set by the constructor.
 */
package com.galsatec.driver.bean;

public class DriverEventRequest {
    public DriverEvent event;

    public DriverEventRequest(DriverEvent event) {
        this.event = event;
    }
}
