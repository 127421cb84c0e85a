/*
 * Maps order-detail failure codes 531 to 534 to the invalid-order string. isDeleteOrder returns
 * true for exactly the same range, so the message shown and the delete decision always match.
 */
package com.galsatec.driver.data.exception;

import android.content.Context;

import com.galsatec.driver.R;

public class OrderDetailException extends BaseException {
    public OrderDetailException(Context context) {
        super(context);
    }

    @Override public String getMessage() {
        switch (getCode()) {
            case 531:
            case 532:
            case 533:
            case 534:
                return getString(R.string.order_invalide);
        }
        return super.getMessage();
    }

    /**
     * Is need delete order.
     *
     * @return boolean
     */
    public boolean isDeleteOrder() {
        return getCode() == 531 || getCode() == 532 || getCode() == 533 || getCode() == 534;
    }
}
