/*
 * Request body wrapping one HandshakeConfirmation under handshakeConfirmation.
 */
package com.galsatec.driver.bean;

public class HandshakeConfirmRequest {
    public HandshakeConfirmation handshakeConfirmation;
}
