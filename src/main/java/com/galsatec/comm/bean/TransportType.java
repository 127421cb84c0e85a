/*
 * Lists the transport modes as plain constants with no extra data.
 */
package com.galsatec.comm.bean;

public enum TransportType {
    FTL, LTL, AIR, EXPRESS, RAIL, WATER;
}
