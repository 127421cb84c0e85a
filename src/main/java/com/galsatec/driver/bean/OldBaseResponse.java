/*
 * Generic wrapper exposing its payload in a field named response.
 */
package com.galsatec.driver.bean;

public class OldBaseResponse<E> {
    public E response;
}
