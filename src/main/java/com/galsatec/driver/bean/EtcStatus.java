/*
 * Converts the ETC requirement to and from the integer column, using -1 and null for anything
 * outside the enum.
 */
package com.galsatec.driver.bean;

/**
 * 订单对保温设备(ETC)的要求, ordinal 存在本地数据库 etc_require 列
 */
public enum EtcStatus {
    NOSELECT, // 无需保温设备
    REQUIRED, // 需要绑定保温设备
    ;

    /**
     * Any non-null constant passes, because an ordinal is always within values().
     */
    public static boolean isValidType(EtcStatus status) {
        if (status == null) return false;
        return status.ordinal() >= 0 && status.ordinal() < EtcStatus.values().length;
    }

    /**
     * Null maps to -1. For example, REQUIRED gives 1.
     */
    public static int getOrdinal(EtcStatus status) {
        return isValidType(status) ? status.ordinal() : -1;
    }

    /**
     * Out-of-range input such as -1 or 2 returns null, so callers must handle a missing
     * requirement.
     */
    public static EtcStatus parseOrdinal(int ordinal) {
        if (ordinal >= 0 && ordinal < values().length) {
            return values()[ordinal];
        }
        return null;
    }
}
