/*
 * Holder with public fields pairing a name with a mobile number; it has no logic.
 */
package com.galsatec.driver.bean;

public class AccountOrigin {
    public String name;
    public String mobile;
}
