/*
 * Holds a self-logout flag and a message, which stay false and null until their setters are
 * called.
 */
package com.galsatec.driver.bean.event;

public class LogoutEvent {
    boolean isSelfLogout;
    String msg;

    public boolean isSelfLogout() {
        return isSelfLogout;
    }

    public void setSelfLogout(boolean selfLogout) {
        isSelfLogout = selfLogout;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
