/*
 * Created by ErrorHandler for IOException failures; it appends a fixed suffix to the request
 * message and reports the network error string.
 */
package com.galsatec.driver.data.exception;

import com.galsatec.driver.R;

public class NetworkConnectionException extends BaseAbException {
    public NetworkConnectionException(String message) {
        super(message+";网络异常");
    }

    @Override public int getErrResId() {
        return R.string.error_network;
    }
}
