/*
 * Wraps a caught exception with a Context and an action label so callers can classify the failure
 * and get a localized message. getCode reduces the wrapped exception to one number: -1 for an
 * IOException, the HTTP status for a Retrofit HttpException, and 0 otherwise. getMessage switches
 * on that number, and subclasses override getMessage to handle their own codes before deferring
 * here. Until setException is called the exception is null, both instanceof tests fail, and the
 * code is 0.
 */
package com.galsatec.driver.data.exception;

import android.content.Context;

import com.galsatec.driver.R;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

public class BaseException {

    Exception exception;
    String action = "";
    Context context;

    public BaseException(Context context) {
        this.context = context;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * Codes 500 and 530 share one message; code 0 and any unlisted code both format other_error
     * with getAction(), which is the empty string unless setAction was called.
     */
    public String getMessage() {
        switch (getCode()) {
            case 400:
                return getString(R.string.server_error_400);
            case 403:
                return getString(R.string.server_error_403);
            case 404:
                return getString(R.string.server_error_404_1);
            case 421:
                return getString(R.string.server_error_421);
            case 500:
            case 530:
                return getString(R.string.server_error_500);
            case -1:
                return getString(R.string.error_network);
            case 0:
                return getString(R.string.other_error, getAction());
            default:
                return getString(R.string.other_error, getAction());
        }
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isHttpException() {
        return exception instanceof HttpException;
    }

    /**
     * The IOException test runs first. Example: an HttpException with status 404 gives 404, a
     * socket timeout (an IOException) gives -1, and any other exception gives 0.
     */
    public int getCode() {
        if (isNetworkException()) {
            return -1;
        } else if (isHttpException()) {
            return getHttpException().code();
        }
        return 0;
    }

    public HttpException getHttpException() {
        return isHttpException() ? (HttpException) exception : null;
    }

    public boolean isNetworkException() {
        return exception instanceof IOException;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public String getString(int id, String arg1) {
        return context.getString(id, arg1);
    }

    /**
     * 421 需要重新登录.
     */
    public boolean isReActivate() {
        return isHttpException() && getCode() == 421;
    }
}
