/*
 * Turns the result code of a handshake-confirmation call into a message, with several codes
 * sharing each string (531, 533 and 534; 532, 537 and 542; 546 and 547), and defers unlisted codes
 * to BaseException.
 */
package com.galsatec.driver.data.exception;

import android.content.Context;

import com.galsatec.driver.R;

public class ConfirmSingleHsException extends BaseException {
    public ConfirmSingleHsException(Context context) {
        super(context);
    }

    @Override public String getMessage() {
        switch (getCode()) {
            case 531:
            case 533:
            case 534:
                return getString(R.string.confirm_handshake_outdate_invalide);
            case 532:
            case 537:
            case 542:
                return getString(R.string.order_invalide);
            case 545:
                return getString(R.string.truck_unavailable_intransit);
            case 546:
            case 547:
                return getString(R.string.truck_invalid);
            case 548:
                return getString(R.string.truck_type_not_match);
            default:
                return super.getMessage();
        }
    }

    /**
     * Get is delete order true or false.
     *
     * @return true is need delete order.
     */
    public boolean isDeleteOrder() {
        // Codes 535 and 536 ask for deletion but get only the base message from getMessage, while
        // 534 both asks for deletion and shows the outdated-handshake text.
        return getCode() == 534 || getCode() == 535 || getCode() == 536;
    }
}
