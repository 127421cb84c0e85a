/*
 * Carries a refresh type that defaults to NONE; the no-argument constructor keeps that default,
 * while the other constructor replaces it with whatever is passed, null included.
 */
package com.galsatec.driver.bean.event;

/**
 * description: Refresh Order List Event
 */

public class NotiRefreshOrderListEvent {

    public enum RefreshType {
        NONE,
        GROUP_CHANGE,
    }

    RefreshType type = RefreshType.NONE;

    public NotiRefreshOrderListEvent() {
    }

    public NotiRefreshOrderListEvent(RefreshType refreshType) {
        type = refreshType;
    }

    public RefreshType getType() {
        return type;
    }

    public void setType(RefreshType type) {
        this.type = type;
    }
}
