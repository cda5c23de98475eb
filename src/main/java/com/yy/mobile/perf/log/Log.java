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
     * The message is formatted here and passed on as the single argument of a plain "%s" format, so
     * the logger does not read the text as a pattern. The *WithThrowable methods do the same and
     * hand the throwable to the logger's throwable overloads.
     */
    public static void error(String tag, String format, Object... obj) {
        logger.e(tag, "%s", String.format(format, obj));
    }

    public static void info(String tag, String format, Object... obj) {
        logger.i(tag, "%s", String.format(format, obj));
    }

    public static void verbose(String tag, String format, Object... obj) {
        logger.v(tag, "%s", String.format(format, obj));
    }

    public static void warn(String tag, String format, Object... obj) {
        logger.w(tag, "%s", String.format(format, obj));
    }

    public static void debug(String tag, String format, Object... obj) {
        logger.d(tag, "%s", String.format(format, obj));
    }

    public static void debugWithThrowable(String tag, Throwable throwable, String format, Object... obj) {
        logger.d(tag, throwable, "%s", String.format(format, obj));
    }

    public static void errorWithThrowable(String tag, Throwable throwable, String format, Object... obj) {
        logger.e(tag, throwable, "%s", String.format(format, obj));
    }

    public static void infoWithThrowable(String tag, Throwable throwable, String format, Object... obj) {
        logger.infoWithThrowable(tag, throwable, "%s", String.format(format, obj));
    }

    public static void verboseWithThrowable(String tag, Throwable throwable, String format, Object... obj) {
        logger.verboseWithThrowable(tag, throwable, "%s", String.format(format, obj));
    }

    public static void warnWithThrowable(String tag, Throwable throwable, String format, Object... obj) {
        logger.warnWithThrowable(tag, throwable, "%s", String.format(format, obj));
    }
}
