/*
 * Holds a driver name in one public field.
 */
package com.galsatec.driver.bean;

public class DriverInfo {
    public String driverName;
}
