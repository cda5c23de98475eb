/*
 * Formats each message with String.format and sends it to the matching android.util.Log level
 * under the caller's tag. The throwable variant passes the exception to Log.e, so its stack trace
 * is printed as well.
 */
package com.yanzhenjie.permission.logger;

import android.util.Log;

/**
 * Writes log records to logcat through android.util.Log.
 */
public class LogcatLogger implements PMLog.ILog {
    @Override
    public void debug(String tag, String format, Object... args) {
        // The format string is parsed even when args is empty, so a stray '%' in a plain message
        // makes String.format throw instead of logging.
        Log.d(tag, String.format(format, args));
    }

    @Override
    public void info(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    @Override
    public void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    @Override
    public void verbose(String tag, String format, Object... args) {
        Log.v(tag, String.format(format, args));
    }

    @Override
    public void error(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    @Override
    public void errorWithThrowable(String tag, String format, Throwable throwable, Object... args) {
        Log.e(tag, String.format(format, args), throwable);
    }
}
