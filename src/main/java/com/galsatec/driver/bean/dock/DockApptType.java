/*
 * Pickup or delivery appointment kind. isValid is false only for null.
 */
package com.galsatec.driver.bean.dock;

public enum DockApptType {
    PICKUP,DELIVERY;

    public static boolean isValid(DockApptType t) {
        if (t == null) return false;
        return t.ordinal() >= 0 && t.ordinal() < DockApptType.values().length;
    }
}
