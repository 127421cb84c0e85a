/*
 * Mobile check: non-null and exactly 11 digits beginning with 1, with nothing before or after.
 */
package com.galsatec.comm.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class RegexUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * 中国大陆手机号：1 开头的 11 位数字
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
