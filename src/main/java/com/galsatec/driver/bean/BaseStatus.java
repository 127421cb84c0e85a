/*
 * Wraps a single status string in a public field with no validation.
 */
package com.galsatec.driver.bean;

public class BaseStatus {
    public String status;
}
