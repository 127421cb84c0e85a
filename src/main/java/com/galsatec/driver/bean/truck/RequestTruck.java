/*
 * Request body wrapping one Truck under the field name truck.
 */
package com.galsatec.driver.bean.truck;

public class RequestTruck {
    public Truck truck;
}
