package com.yy.mobile.perf.log;

/**
 * Static front for logging. Every call goes to whichever ILog is current, which is DefaultLog
 * until replaced.
 */
public class Log {
    public static ILog logger = new DefaultLog();

    /**
     * A null argument is ignored, so the current logger stays in place.
     */
    public static void setLogger(ILog log) {
        if (log != null) {
            logger = log;
        }
    }

    /**
     * The message is formatted here and passed on as the logger's format with no arguments, so the
     * logger formats the text a second time.
     */
    public static void error(String tag, String format, Object... obj) {
        logger.e(tag, String.format(format, obj));
    }

    public static void info(String tag, String format, Object... obj) {
        logger.i(tag, String.format(format, obj));
    }

    public static void verbose(String tag, String format, Object... obj) {
        logger.v(tag, String.format(format, obj));
    }

    public static void warn(String tag, String format, Object... obj) {
        logger.w(tag, String.format(format, obj));
    }

    public static void debug(String tag, String format, Object... obj) {
        logger.d(tag, String.format(format, obj));
    }

    public static void debugWithThrowable(String tag, Throwable throwable, String format, Object... obj) {
        logger.d(tag, String.format(format, obj), throwable);
    }

    public static void errorWithThrowable(String tag, Throwable throwable, String format, Object... obj) {
        logger.e(tag, String.format(format, obj), throwable);
    }

    public static void infoWithThrowable(String tag, Throwable throwable, String format, Object... obj) {
        logger.i(tag, String.format(format, obj), throwable);
    }

    public static void verboseWithThrowable(String tag, Throwable throwable, String format, Object... obj) {
        logger.v(tag, String.format(format, obj), throwable);
    }

    public static void warnWithThrowable(String tag, Throwable throwable, String format, Object... obj) {
        logger.w(tag, String.format(format, obj), throwable);
    }
}
