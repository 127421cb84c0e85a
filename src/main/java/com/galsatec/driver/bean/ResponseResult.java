/*
 * Generic wrapper exposing its payload in a field named result.
 */
package com.galsatec.driver.bean;

public class ResponseResult<E> {
    public E result;
}
