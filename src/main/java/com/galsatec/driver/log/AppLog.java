package com.galsatec.driver.log;

import com.galsatec.driver.location.LogUtil;

/**
 * 旧代码的日志入口，转到 LogUtil
 */
public class AppLog {

    public static void debug(String tag, String msg) {
        LogUtil.debug2(tag, msg);
    }
}
