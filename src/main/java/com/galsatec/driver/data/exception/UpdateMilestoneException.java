/*
 * Maps milestone-update failure codes, including plain HTTP 405, to specific messages: 534 to 536
 * mean an invalid order, 537 and 539 a role without permission, and the rest defer to
 * BaseException. isDeleteOrder picks out the same 534 to 536 range, so callers can show the
 * invalid-order text and remove the order together.
 */
package com.galsatec.driver.data.exception;

import android.content.Context;

import com.galsatec.driver.R;

public class UpdateMilestoneException extends BaseException {
    public UpdateMilestoneException(Context context) {
        super(context);
    }

    @Override public String getMessage() {
        switch (getCode()) {
            case 405:
                return getString(R.string.updated_milestone);
            case 533:
                return getString(R.string.update_milestone_cant_do);
            case 538:
                return getString(R.string.order_recalled);
            case 534:
            case 535:
            case 536:
                return getString(R.string.order_invalide);
            case 537:
            case 539:
                return getString(R.string.role_no_permission);
            case 540:
                return getString(R.string.order_exception_error);
            case 545:
                return getString(R.string.pickup_order_error);
        }
        return super.getMessage();
    }

    /**
     * Is need delete order.
     *
     * @return boolean
     */
    public boolean isDeleteOrder() {
        return getCode() == 534 || getCode() == 535 || getCode() == 536;
    }
}
