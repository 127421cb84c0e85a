package com.galsatec.driver.bean.loc;

/**
 * 延误状态，判断是否延误
 */
public enum DelayStatus {
    /**
     * Declared from most to least severe, so the ordinal and compareTo follow that order;
     * reordering the constants changes both.
     */
    ALREADY,     // 已延误
    ABOUT_TO,   // 即将延误
    MAYBE,     // 可能延误
    NOT      // 未延误
}
