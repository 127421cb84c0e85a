/*
 * Time windows a pickup or delivery can be scheduled in.
 */
package com.galsatec.driver.bean;

public enum PickupDeliveryTime {
    WHOLE_DAY,
    BUSINESS_HOURS,
    MORNING,
    AFTERNOON,
    EVENING,
    NIGHT
}
