/*
 * Maps handshake-query failure codes to messages: 531, 532, 533 and 536 mean invalid, 534
 * outdated, and 535 already confirmed, while other codes use BaseException. The getCode override
 * only delegates to the base class.
 */
package com.galsatec.driver.data.exception;

import android.content.Context;

import com.galsatec.driver.R;

public class QuerySingleHsException extends BaseException {
    public QuerySingleHsException(Context context) {
        super(context);
    }

    @Override public String getMessage() {
        switch (getCode()) {
            case 531:
            case 532:
            case 533:
            case 536:
                return getString(R.string.query_handshake_invalide);
            case 534:
                return getString(R.string.query_handshake_outdate);
            case 535:
                return getString(R.string.query_handshake_confirmed);
        }
        return super.getMessage();
    }

    @Override public int getCode() {
        return super.getCode();
    }
}
