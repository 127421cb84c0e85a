/*
 * Contract for objects that report whether they have been changed.
 */
package com.galsatec.driver.bean;

public interface IModified {

    boolean isModified();
}
