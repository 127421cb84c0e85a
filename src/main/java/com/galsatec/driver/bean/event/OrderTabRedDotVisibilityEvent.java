package com.galsatec.driver.bean.event;

import com.galsatec.driver.bean.UnreadOrderCount;

/**
 * A label representing the un-read orders (if any) in each tab
 */

public class OrderTabRedDotVisibilityEvent {
    /**
     * The reference is stored as given, so sender and receivers share the same UnreadOrderCount
     * instance.
     */
    UnreadOrderCount unreadOrderCount;

    public OrderTabRedDotVisibilityEvent(UnreadOrderCount unreadOrderCount) {
        this.unreadOrderCount = unreadOrderCount;
    }

    public UnreadOrderCount getUnreadOrderCount() {
        return unreadOrderCount;
    }

    public void setUnreadOrderCount(UnreadOrderCount unreadOrderCount) {
        this.unreadOrderCount = unreadOrderCount;
    }
}
