/*
 * Date helpers based on the device clock and the default time zone.
 */
package com.galsatec.comm.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算
 */
public class DateUtils {

    public static boolean isToday(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        return today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 距给定时间（毫秒）已过去的秒数
     */
    public static long getTimeRange(long time) {
        // Integer division truncates: 2500 ms ago gives 2, and a time in the future gives a
        // negative count.
        return (System.currentTimeMillis() - time) / 1000;
    }
}
