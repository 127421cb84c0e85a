/*
 * Handshake and order ids with optional truck id and coordinates.
 */
package com.galsatec.driver.bean;

public class HandshakeConfirmation {
    public String handshakeId;
    public String orderId;
    public Long truckId = null;
    public Double lat;
    public Double lng;
}
