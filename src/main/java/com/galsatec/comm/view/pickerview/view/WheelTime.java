/*
 * Holds one shared date-time pattern, yyyy-MM-dd HH:mm:ss in the default locale, for time pickers.
 */
package com.galsatec.comm.view.pickerview.view;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间选择器的时间格式
 */
public class WheelTime {

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
}
