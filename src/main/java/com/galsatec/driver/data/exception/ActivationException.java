/*
 * Turns a failed activation call into user text: code 531 gives the phone-number permission
 * string, and every other code falls back to the BaseException mapping.
 */
package com.galsatec.driver.data.exception;

import android.content.Context;

import com.galsatec.driver.R;

public class ActivationException extends BaseException {
    public ActivationException(Context context) {
        super(context);
    }

    @Override public String getMessage() {
        switch (getCode()) {
            case 531:
                return getString(R.string.phone_num_no_permission);
        }
        return super.getMessage();
    }
}
