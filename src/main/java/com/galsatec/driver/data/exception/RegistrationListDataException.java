/*
 * Adds no codes of its own; getMessage delegates straight to BaseException, so only the shared
 * HTTP and network mapping applies.
 */
package com.galsatec.driver.data.exception;

import android.content.Context;

public class RegistrationListDataException extends BaseException {
    public RegistrationListDataException(Context context) {
        super(context);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
