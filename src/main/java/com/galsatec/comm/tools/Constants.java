package com.galsatec.comm.tools;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 公共常量
 */
public class Constants {

    /** 服务端日期时间格式 2018-05-21 14:30:05 */
    public static final SimpleDateFormat YMDHMSFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
}
