/*
 * Maps login failure code 531 to the error_200005 string and 532 to the expired activation code
 * string; every other code defers to BaseException.getMessage.
 */
package com.galsatec.driver.data.exception;

import android.content.Context;

import com.galsatec.driver.R;

public class LoginException extends BaseException {
    public LoginException(Context context) {
        super(context);
    }

    @Override public String getMessage() {
        switch (getCode()) {
            case 531:
                return getString(R.string.error_200005);
            case 532:
                return getString(R.string.active_code_expired);
        }
        return super.getMessage();
    }
}
