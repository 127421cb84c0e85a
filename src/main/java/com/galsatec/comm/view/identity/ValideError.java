/*
 * Holds the message for one failed input check; VerifiableTextItem.validate returns it, and
 * returns null when the check passes.
 */
package com.galsatec.comm.view.identity;

/**
 * 输入校验不通过的原因
 */
public class ValideError {

    private final String errorMsg;

    public ValideError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
