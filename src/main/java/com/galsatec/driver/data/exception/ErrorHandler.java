/*
 * Converts any Throwable from a request into one of the BaseAbException subclasses, with
 * requestMsg as the message prefix. handlerException does the conversion and resolves the result
 * to localized text in one call.
 */
package com.galsatec.driver.data.exception;

import android.content.Context;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorHandler {

    public static BaseAbException create(String requestMsg, Throwable throwable) {
        if(throwable instanceof BaseAbException){
            return (BaseAbException)throwable;
        }else if (throwable instanceof HttpException) {
            int code = ((HttpException) throwable).code();
            // 421 is checked before the range test and comes back as a RequestException flagged
            // for reactivation.
            if(code == 421){
                RequestException requestException = new RequestException(requestMsg);
                requestException.setReActivated(true);
                return requestException;
            }


            // Status 400 and anything below it match neither branch and fall through to the
            // ServerException at the end; for example, 404 gives a RequestException and 503 a
            // ServerException.
            if (code > 400 && code < 500) {
                return new RequestException(requestMsg);
            } else if (code >= 500) {
                return new ServerException(requestMsg);
            }
        } else if (throwable instanceof IOException) {
            return new NetworkConnectionException(requestMsg);
        }

        return new ServerException(requestMsg);
    }

    public static String handlerException(Context context,String requestMsg, Throwable throwable) {
        BaseAbException exception = create(requestMsg, throwable);
        return exception.getErrMsg(context);
    }
}
