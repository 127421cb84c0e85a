/*
 * Unboxes a Boolean, treating null as false.
 */
package com.galsatec.comm.utils;

/**
 * 包装类型取值
 */
public class ObjectUtils {

    public static boolean getBoolean(Boolean b) {
        return b != null && b;
    }
}
