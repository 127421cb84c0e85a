package com.galsatec.driver.exception;

/**
 * 接口返回失败
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
