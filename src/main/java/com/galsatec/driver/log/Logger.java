/*
 * Sends error messages to both logcat and the log file through LogUtil.error2.
 */
package com.galsatec.driver.log;

import com.galsatec.driver.location.LogUtil;

/**
 * 旧代码的日志入口，转到 LogUtil
 */
public class Logger {

    public static void e(String tag, String msg) {
        LogUtil.error2(tag, msg);
    }
}
