/*
 * Null-tolerant BigDecimal helpers that compare with compareTo, so scale is ignored: equals treats
 * 2.0 and 2.00 as equal, unlike BigDecimal.equals.
 */
package com.galsatec.comm.utils;

import java.math.BigDecimal;

/**
 * BigDecimal 比较与累加（null 按 0 计，largeOrEqualTo0 除外）
 */
public class BigDecimalUtil {

    private static BigDecimal value(BigDecimal d) {
        return d == null ? BigDecimal.ZERO : d;
    }

    public static BigDecimal add(BigDecimal d1, BigDecimal d2) {
        return value(d1).add(value(d2));
    }

    public static boolean equals(BigDecimal d1, BigDecimal d2) {
        return value(d1).compareTo(value(d2)) == 0;
    }

    public static boolean equals(BigDecimal d, int i) {
        return value(d).compareTo(BigDecimal.valueOf(i)) == 0;
    }

    public static boolean equalsTo0(BigDecimal d) {
        return value(d).signum() == 0;
    }

    public static boolean largeTo0(BigDecimal d) {
        return value(d).signum() > 0;
    }

    /**
     * The only check here that does not treat null as zero: null gives false, while zero gives
     * true.
     */
    public static boolean largeOrEqualTo0(BigDecimal d) {
        return d != null && d.signum() >= 0;
    }

    public static boolean largeTo(BigDecimal d1, BigDecimal d2) {
        return value(d1).compareTo(value(d2)) > 0;
    }

    public static boolean largeOrEqualTo(BigDecimal d1, BigDecimal d2) {
        return value(d1).compareTo(value(d2)) >= 0;
    }

    public static boolean lessTo(BigDecimal d1, BigDecimal d2) {
        return value(d1).compareTo(value(d2)) < 0;
    }

    /**
     * 去掉末尾的 0，不用科学计数法
     */
    public static String getStringValue(BigDecimal d) {
        BigDecimal v = value(d);
        // Any zero, whatever its scale, is returned as plain "0" without going through
        // stripTrailingZeros.
        if (v.signum() == 0) {
            return "0";
        }
        // Examples: 12.500 gives "12.5", and 1.2E+3 gives "1200" instead of scientific notation.
        return v.stripTrailingZeros().toPlainString();
    }
}
