/*
 * Maps reject-reason failures: 531 means the order is invalid, 532 that it cannot be rejected, and
 * all other codes fall back to BaseException.getMessage.
 */
package com.galsatec.driver.data.exception;

import android.content.Context;

import com.galsatec.driver.R;

public class GetRejectReasonException extends BaseException {
    public GetRejectReasonException(Context context) {
        super(context);
    }

    @Override public String getMessage() {
        switch (getCode()) {
            case 531:
                return getString(R.string.order_invalide);
            case 532:
                return getString(R.string.cant_reject);
        }
        return super.getMessage();
    }
}
