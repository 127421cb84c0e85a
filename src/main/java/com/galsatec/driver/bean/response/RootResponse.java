/*
 * Outer wrapper whose only field, MobileResponse, holds the typed payload.
 */
package com.galsatec.driver.bean.response;

public class RootResponse<T> {
    public T MobileResponse;
}
