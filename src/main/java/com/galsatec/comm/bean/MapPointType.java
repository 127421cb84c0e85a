/*
 * Classifies map points into eleven kinds, each tied to a marker drawable and to one of four
 * groups (node, event, exception, other) by the is* predicates. Every constant falls in exactly
 * one group, and several kinds share a marker.
 */
package com.galsatec.comm.bean;

import com.galsatec.comm.R;

public enum MapPointType {
    SHIP_FROM,
    SHIP_TO,
    Z,
    PICKUP,
    LATE_PICKUP,
    DELIVERY,
    LATE_DELIVERY,
    EXCEPTION,
    EVENT,
    MULTI_EX,
    TRUCK
    ;

    /**
     * Late pickup, late delivery and Z share the delay marker. Exception and event share one
     * marker even though the predicates place them in different groups.
     */
    public int getIconRid() {
        switch (this) {
            case SHIP_FROM:
                return R.drawable.marker_shipfrom;
            case SHIP_TO:
                return R.drawable.marker_shipto;
            case PICKUP:
                return R.drawable.marker_pickup;
            case DELIVERY:
                return R.drawable.marker_delivery;
            case LATE_PICKUP:
            case LATE_DELIVERY:
            case Z:
                return R.drawable.marker_delay;
            case EXCEPTION:
            case EVENT:
                return R.drawable.marker_ex;
            case MULTI_EX:
                return R.drawable.marker_multi_ex;
            case TRUCK:
                return R.drawable.marker_truck;
        }
        // This is reached only for a constant that has no case. Every current constant returns
        // inside the switch, but Java still requires a return here.
        return R.drawable.marker_ex;
    }

    public boolean isNode() {
        return this == PICKUP || this == LATE_PICKUP || this == DELIVERY || this == LATE_DELIVERY || this == Z;
    }

    public boolean isEvent() {
        return this == EVENT;
    }

    public boolean isException() {
        return this == EXCEPTION || this == MULTI_EX;
    }

    public boolean isOther() {
        return this == SHIP_FROM || this == SHIP_TO || this == TRUCK;
    }
}
