/*
 * Default ILog implementation that formats each message with String.format and writes it to
 * android.util.Log at the level the method names. The throwable variants pass the exception as
 * Log's third argument, so its stack trace follows the message; Log.logger starts with an instance
 * of this class.
 */
package com.yy.mobile.perf.log;

public class DefaultLog implements ILog {
    @Override
    public void verboseWithThrowable(String tag, Throwable throwable, String format, Object... obj) {
        android.util.Log.v(tag, String.format(format, obj), throwable);

    }

    @Override
    public void warnWithThrowable(String tag, Throwable throwable, String format, Object... obj) {
        android.util.Log.w(tag, String.format(format, obj), throwable);
    }

    @Override
    public void infoWithThrowable(String tag, Throwable throwable, String format, Object... obj) {
        android.util.Log.i(tag, String.format(format, obj), throwable);
    }

    @Override
    public void d(String tag, String format, Object... obj) {
        // A pattern that does not match its arguments makes String.format throw: d("T", "n=%d", 5)
        // logs "n=5", while "n=%d" with a string argument throws IllegalFormatConversionException.
        android.util.Log.d(tag, String.format(format, obj));
    }

    @Override
    public void e(String tag, String format, Object... obj) {
        android.util.Log.e(tag, String.format(format, obj));
    }

    @Override
    public void i(String tag, String format, Object... obj) {
        android.util.Log.i(tag, String.format(format, obj));
    }

    @Override
    public void v(String tag, String format, Object... obj) {
        android.util.Log.v(tag, String.format(format, obj));
    }

    @Override
    public void w(String tag, String format, Object... obj) {
        android.util.Log.w(tag, String.format(format, obj));
    }

    @Override
    public void d(String tag, Throwable throwable, String format, Object... obj) {
        android.util.Log.d(tag, String.format(format, obj), throwable);
    }

    @Override
    public void e(String tag, Throwable throwable, String format, Object... obj) {
        android.util.Log.e(tag, String.format(format, obj), throwable);
    }

}
