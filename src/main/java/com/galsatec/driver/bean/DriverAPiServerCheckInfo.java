/*
 * Holds one notification id in a public field.
 */
package com.galsatec.driver.bean;

public class DriverAPiServerCheckInfo {
    public String notificationId;
}
