/*
 * Holds the six-character result codes as strings and turns a code into a success test or a
 * display message taken from string resources.
 */
package com.galsatec.driver.geo;

import android.content.Context;

import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;

public class ErrorCodes {
    public static String successCode = "000000";
    public static String serverErrorCode = "DS0001";
    public static String silentErrorCode = "DS0002";
    public static String tenderInvalidCode = "DT0001";
    public static String orderNotFoundCode = "DO0001";
    public static String orderInvalidCode = "DO0002";
    public static String orderStatusConflictCode = "DM0001";

    /**
     * A null or empty code counts as failure; otherwise only an exact, case-sensitive match with
     * successCode succeeds, so "000000" gives true and "DS0001" gives false.
     */
    public static boolean isSuccess(String errorCode) {
        if (StringUtils.isEmpty(errorCode)) {
            return false;
        }
        return errorCode.equals(successCode);
    }

    public static String getErrorMessage(Context context, String errorCode) {
        // Starts empty, so the silent and order-not-found codes, the success code and any unknown
        // code all return "".
        String msg = "";
        if (serverErrorCode.equals(errorCode)) {
            msg = context.getString(R.string.server_error_500);
        } else if (silentErrorCode.equals(errorCode)) {
            msg = "";
        } else if (tenderInvalidCode.equals(errorCode)) {
            msg = context.getString(R.string.order_invalide);
        } else if (orderNotFoundCode.equals(errorCode)) {
            msg = "";
        } else if (orderInvalidCode.equals(errorCode)) {
            msg = context.getString(R.string.order_invalide);
        } else if (orderStatusConflictCode.equals(errorCode)) {
            msg = context.getString(R.string.order_status_not_consistent);
        }
        return msg;
    }

}
