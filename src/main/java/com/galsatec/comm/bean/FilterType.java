/*
 * Lists four filter choices as bare constants with no data or logic.
 */
package com.galsatec.comm.bean;

public enum FilterType {
    ALL,
    NODE,
    EVENT,
    EXCEPTION,
}
