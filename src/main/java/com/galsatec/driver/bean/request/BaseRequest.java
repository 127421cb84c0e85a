/*
 * Generic wrapper that places any payload in the public field request.
 */
package com.galsatec.driver.bean.request;

/**
 * 请求的默认Bean
 */
public class BaseRequest<E> {
    public E request;

    public BaseRequest() {

    }

    public BaseRequest(E request) {
        this.request = request;
    }
}
