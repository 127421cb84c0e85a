/*
 * Holds a single email-or-phone string.
 */
package com.galsatec.driver.bean;

public class DriverApiActiveApplicationInfo {
    public String emailOrPhone;
}
