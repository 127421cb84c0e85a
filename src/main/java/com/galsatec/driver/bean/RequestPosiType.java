/*
 * Options for turning location reporting on or off for a set period.
 */
package com.galsatec.driver.bean;

import java.util.Date;

public enum RequestPosiType {
    TURN_ON,
    TURN_OFF_FOREVER,
    TURN_OFF_1HOUR,
    TURN_OFF_3HOURS,
    TURN_OFF_12HOURS,
    TURN_OFF_1DAY,
    TURN_OFF_3DAYS;

    /**
     * Returns milliseconds: TURN_OFF_3DAYS gives 1000*60*60*72 = 259200000, which still fits in an
     * int. TURN_ON and null give 0. TURN_OFF_FOREVER instead returns the current epoch time from
     * new Date(), so its value changes with each call.
     */
    public static long getTime(RequestPosiType type) {
        if (type == RequestPosiType.TURN_ON) {
            return 0;
        } else if (type == RequestPosiType.TURN_OFF_FOREVER) {
            return new Date().getTime();
        } else if (type == RequestPosiType.TURN_OFF_1HOUR) {
            return 1000 * 60 * 60;
        } else if (type == RequestPosiType.TURN_OFF_3HOURS) {
            return 1000 * 60 * 60 * 3;
        } else if (type == RequestPosiType.TURN_OFF_12HOURS) {
            return 1000 * 60 * 60 * 12;
        } else if (type == RequestPosiType.TURN_OFF_1DAY) {
            return 1000 * 60 * 60 * 24;
        } else if (type == RequestPosiType.TURN_OFF_3DAYS) {
            return 1000 * 60 * 60 * 72;
        }
        return 0L;
    }
}
