/*
 * Checked exception pairing a server status code with its message; ErrorToastCallback picks its
 * toast text by that code.
 */
package com.galsatec.driver.loader;

public class ServerException extends Exception{
    private int code;

    public ServerException(int code, String detailMessage) {
        super(detailMessage);
        this.code=code;
    }

    public int getCode() {
        return code;
    }

}
