/*
 * Single match flag, which is false unless it is set.
 */
package com.galsatec.driver.bean;

/**
 * 身份证校验结果
 */
public class CheckIdCard {
    public boolean match;
}
