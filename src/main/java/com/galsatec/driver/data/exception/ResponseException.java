/*
 * Carries a StatusCodeType whose name is written into the exception message and whose resource id
 * becomes the error text. type must be non-null, because the constructor calls getName on it.
 */
package com.galsatec.driver.data.exception;

import com.galsatec.driver.bean.StatusCodeType;

public class ResponseException extends BaseAbException {

    StatusCodeType type;

    public ResponseException(String requestMsg, StatusCodeType type) {
        super(requestMsg + "; status code: "+type.getName());
        this.type = type;
    }

    public StatusCodeType getType() {
        return type;
    }

    public void setType(StatusCodeType type) {
        this.type = type;
    }

    @Override public int getErrResId() {
        return type.getrId();
    }
}
