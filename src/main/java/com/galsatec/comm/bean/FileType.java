/*
 * Lists seven file categories as plain constants with no data or behavior.
 */
package com.galsatec.comm.bean;

public enum FileType {
    EPOD,
    EXCEPTION,
    XTT_EPOD,
    PICKUP,
    EVENT,
    DELIVERY,
    HUB_EPOD,
}
