/*
 * Returned by ErrorHandler for HTTP 500 and above and for any unclassified failure; it appends a
 * fixed suffix and reports server_error_500.
 */
package com.galsatec.driver.data.exception;

import com.galsatec.driver.R;

public class ServerException extends BaseAbException {

    public ServerException(String message) {
        super(message+";服务内部错误");
    }

    @Override public int getErrResId() {
        return R.string.server_error_500;
    }
}
