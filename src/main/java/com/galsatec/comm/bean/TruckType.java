/*
 * Lists truck body types, with validity checks for a constant or a raw ordinal.
 */
package com.galsatec.comm.bean;

public enum TruckType {
    CLOSED, OPEN, CAR_TRAILER, OIL_TANK_TRUCK, FLYING_WING_TRUCK, HIGH_TRUCK, FLATBED_TRUCK, TANK_TRUCK,
    REFRIGERATION_TRUCK, ANY;

    public static boolean isValid(TruckType type) {
        if (null == type) return false;
        return type.ordinal() >= 0 && type.ordinal() < TruckType.values().length;
    }

    /**
     * Checks an int before it is used as an index into values(); for example, with ten constants,
     * 9 passes while 10 and -1 fail.
     */
    public static boolean isValid(int ordinal) {
        return ordinal >=0 && ordinal < TruckType.values().length;
    }
}
