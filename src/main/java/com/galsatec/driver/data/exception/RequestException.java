/*
 * Returned by ErrorHandler for HTTP statuses 401 to 499, including 421 with the reactivation flag
 * set; it reports the request_error string.
 */
package com.galsatec.driver.data.exception;

import com.galsatec.driver.R;

public class RequestException extends BaseAbException {

    public RequestException(String message) {
        super(message+";请求失败");
    }


    @Override public int getErrResId() {
        return R.string.request_error;
    }
}
