/*
 * Request body wrapping one HandshakeConfirmation under confirmation.
 */
package com.galsatec.driver.bean;

public class RequestConfirmHanshake {
    public HandshakeConfirmation confirmation;
}
