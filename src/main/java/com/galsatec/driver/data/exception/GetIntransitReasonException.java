/*
 * Maps code 531 from the in-transit reason request to the invalid-order string; any other code,
 * including network and HTTP errors, uses the BaseException mapping.
 */
package com.galsatec.driver.data.exception;

import android.content.Context;

import com.galsatec.driver.R;

public class GetIntransitReasonException extends BaseException {
    public GetIntransitReasonException(Context context) {
        super(context);
    }

    @Override public String getMessage() {
        switch (getCode()) {
            case 531:
                return getString(R.string.order_invalide);
        }
        return super.getMessage();
    }
}
