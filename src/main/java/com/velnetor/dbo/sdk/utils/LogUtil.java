/*
 * Passes error messages and their tag straight to android.util.Log.e.
 */
package com.velnetor.dbo.sdk.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
