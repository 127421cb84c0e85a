/*
 * Parties a map point can belong to, plus NOT_DETERMINED.
 */
package com.galsatec.driver.bean;

public enum MapPointSource {
    DRIVER,
    SHIPPER,
    CONSIGNEE,
    VENDOR,
    HANDSHAKE,
    NOT_DETERMINED
}
