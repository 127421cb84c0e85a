/*
 * Response carrying one code string in its code field.
 */
package com.galsatec.driver.bean;

public class ResponseActiveCode {
    public String code;
}
