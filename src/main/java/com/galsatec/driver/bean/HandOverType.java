/*
 * Handover direction of an order; constants' ordinals are stored and compared as ints.
 */
package com.galsatec.driver.bean;

public enum HandOverType {
    NONE,
    HAND_OVER_IN,
    HAND_OVER_OUT;

    /**
     * Returns true for every non-null value, since each constant's ordinal lies within values().
     */
    public static boolean isValidType(HandOverType arg) {
        if (arg == null)
            return false;
        return (arg.ordinal() >= 0 && arg.ordinal() < HandOverType.values().length);
    }

    /**
     * Reverses ordinal(): 2 gives HAND_OVER_OUT, while -1 or 3 gives null.
     */
    public static HandOverType parseOrdinal(int arg) {
        if (arg < 0 || arg >= HandOverType.values().length)
            return null;
        return HandOverType.values()[arg];
    }
}
