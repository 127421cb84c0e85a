/*
 * Maps chat request failures to user text: code 531 gives the invalid-order chat string, 532 the
 * not-found string, and any other code goes to BaseException.getMessage.
 */
package com.galsatec.driver.data.exception;

import android.content.Context;

import com.galsatec.driver.R;

public class ChatMessageException extends BaseException {
    public ChatMessageException(Context context) {
        super(context);
    }

    @Override public String getMessage() {
        switch (getCode()) {
            case 531:
                return getString(R.string.chat_order_invalide);
            case 532:
                return getString(R.string.chat_no_found_him);
            default:
                return super.getMessage();
        }
    }
}
