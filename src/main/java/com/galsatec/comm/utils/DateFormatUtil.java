/*
 * Formats a Date with fixed patterns, one method per pattern, and HH is the 24-hour clock
 * throughout. Each call creates its own SimpleDateFormat in the default locale and time zone, so
 * no formatter instance is shared between calls or threads.
 */
package com.galsatec.comm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示格式
 */
public class DateFormatUtil {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** 2018-05-21 */
    public static String formatDateYMD(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** 05/21/2018 */
    public static String formatDateMDY(Date date) {
        return format("MM/dd/yyyy", date);
    }

    /** 2018-05 */
    public static String formatDateYM(Date date) {
        return format("yyyy-MM", date);
    }

    /** 14:30 */
    public static String formatDateHM(Date date) {
        return format("HH:mm", date);
    }

    /** 14:30:05 */
    public static String formatDateHMS(Date date) {
        return format("HH:mm:ss", date);
    }

    /** 05-21 14:30:05 */
    public static String formatDateMS(Date date) {
        return format("MM-dd HH:mm:ss", date);
    }

    /** 2018-05-21 14:30 */
    public static String formatDateMin(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** 2018/05/21 14:30 */
    public static String formatDateMin2(Date date) {
        return format("yyyy/MM/dd HH:mm", date);
    }

    /** 05-21 14:30 */
    public static String formatDateMin3(Date date) {
        return format("MM-dd HH:mm", date);
    }

    /** 日期与时间分两行：05-21\n14:30 */
    public static String formatDateMDHmBr(Date date) {
        // The quoted newline is copied literally into the output, putting the date and the time on
        // separate lines.
        return format("MM-dd'\n'HH:mm", date);
    }
}
