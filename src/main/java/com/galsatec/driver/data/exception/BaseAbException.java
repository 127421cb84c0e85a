/*
 * Root of the checked exceptions that ErrorHandler produces; each subclass supplies a string
 * resource id that getErrMsg resolves through a Context, and a flag marks failures that need
 * reactivation.
 */
package com.galsatec.driver.data.exception;

import android.content.Context;

public abstract class BaseAbException extends Exception {

    public boolean isReActivated = false;
    public BaseAbException(String message) {
        super(message);
    }

    public String getErrMsg(Context context) {
        return context.getString(getErrResId());
    }

    public boolean isReActivated() {
        return isReActivated;
    }

    public void setReActivated(boolean reActivated) {
        isReActivated = reActivated;
    }

    public abstract int getErrResId();
}
