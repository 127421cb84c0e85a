/*
 * Carries one flag telling whether termination is forced, set by the constructor and changeable
 * later through its setter.
 */
package com.galsatec.driver.bean.event;

public class TerminateEvent {

    private boolean forceTerminate;

    public TerminateEvent(boolean forceTerminate) {
        this.forceTerminate = forceTerminate;
    }

    public boolean isForceTerminate() {
        return forceTerminate;
    }

    public void setForceTerminate(boolean forceTerminate) {
        this.forceTerminate = forceTerminate;
    }
}
