/*
 * Status values returned for a location reporting request.
 */
package com.galsatec.driver.bean;

public enum ResPosiStatue {
    NONE,
    ALIVE,
    INVALIDE;
}
