/*
 * Two driver acceptance states; a new Truck starts with its status at ACCEPT.
 */
package com.galsatec.driver.bean.truck;

public enum DriverStatus {
    ACCEPT, //接受
    UNACCEPT
}
