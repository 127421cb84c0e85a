/*
 * Shortens text to a character limit, 20 by default.
 */
package com.galsatec.comm.utils;

/**
 * 通用工具
 */
public class CommonUtils {

    private static final int DEFAULT_LIMIT = 20;

    public static String getLimitString(String str) {
        return getLimitString(str, DEFAULT_LIMIT);
    }

    /**
     * 超出长度时截断并以省略号结尾
     */
    public static String getLimitString(String str, int limit) {
        // Null strings and those within the limit pass through unchanged. Example: 25 characters
        // at limit 20 become the first 20 plus "...".
        if (str == null || str.length() <= limit) {
            return str;
        }
        return str.substring(0, limit) + "...";
    }
}
