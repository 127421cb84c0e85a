/*
 * Dock direction: all, outbound or inbound. isValid is false only for null.
 */
package com.galsatec.driver.bean.dock;

public enum DockType {
    ALL,
    OUTBOUND,
    INBOUND;

    public static boolean isValid(DockType t) {
        if (t == null) return false;
        return t.ordinal() >= 0 && t.ordinal() < DockType.values().length;
    }
}
