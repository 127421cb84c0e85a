/*
 * Each logging method writes to logcat at its level, then appends the same line to driver.log in
 * the app cache directory. The short names v, info and exception forward to the fuller methods.
 * write serializes every size check and append, and rotates the file into driver_old.log once it
 * grows past 2 MiB. When no application instance exists yet, the file part is skipped and only
 * logcat receives the line.
 */
package com.galsatec.driver.location;

import android.util.Log;

import com.galsatec.driver.DriverApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用日志：写 logcat，同时追加到缓存目录的 driver.log（日志上传读取的文件，登出时复制后删除）
 */
public class LogUtil {

    private static final String LOG_FILE_NAME = "driver.log";
    private static final String OLD_LOG_FILE_NAME = "driver_old.log";
    private static final long MAX_LOG_SIZE = 2 * 1024 * 1024;

    /**
     * Only used inside the synchronized write, because SimpleDateFormat is not thread-safe.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
        write("V", tag, msg);
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void debug2(String tag, String msg) {
        Log.d(tag, msg);
        write("D", tag, msg);
    }

    public static void info(String tag, String msg) {
        info2(tag, msg);
    }

    public static void info2(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg);
    }

    public static void error2(String tag, String msg) {
        Log.e(tag, msg);
        write("E", tag, msg);
    }

    public static void exception(String tag, Throwable e) {
        exceptionWithMessage(tag, "", e);
    }

    public static void exception(String tag, String msg, Throwable e) {
        exceptionWithMessage(tag, msg, e);
    }

    public static void exceptionWithMessage(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
        // The stack trace follows the message on new lines; a null throwable adds an empty trace.
        write("E", tag, msg + "\n" + stackTrace(e));
    }

    /**
     * 当前日志文件；应用未启动时为 null
     */
    private static File getLogFile() {
        DriverApplication app = DriverApplication.getInstance();
        if (app == null) {
            return null;
        }
        return new File(app.getCacheDir(), LOG_FILE_NAME);
    }

    private static String stackTrace(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static synchronized void write(String level, String tag, String msg) {
        File file = getLogFile();
        if (file == null) {
            return;
        }
        // The size is checked before appending, so the file can pass 2,097,152 bytes by one entry.
        // Rotation deletes the previous old file first, so at most one old file remains, and the
        // append below then starts a fresh driver.log.
        if (file.length() > MAX_LOG_SIZE) {
            File old = new File(file.getParentFile(), OLD_LOG_FILE_NAME);
            old.delete();
            file.renameTo(old);
        }
        Writer writer = null;
        try {
            // The stream is opened in append mode and closed after every entry, so no handle stays
            // open between calls and each line is flushed before write returns.
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(TIME_FORMAT.format(new Date()) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // Failures go only to logcat and never back to the caller.
            Log.w("LogUtil", "write log file failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
