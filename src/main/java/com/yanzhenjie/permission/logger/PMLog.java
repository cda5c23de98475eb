/*
 * Static logging facade that forwards each level method to the current ILog under the fixed tag
 * "AndPermission". The backend starts as a LogcatLogger and setLogger can swap it. Because the
 * logger field is public and mutable, each forwarding method reads it once and skips the call when
 * it is null.
 */
package com.yanzhenjie.permission.logger;

/**
 * log util for sdk logging.
 *
 */
public class PMLog {
    public static final String TAG = "AndPermission";
    /**
     * Public and non-final, so it can be replaced directly, including with null; setLogger is the
     * path that ignores null.
     */
    public static ILog logger = new LogcatLogger();

    public interface ILog {
        void debug(String tag, String format, Object... args);
        void info(String tag, String format, Object... args);
        void warn(String tag, String format, Object... args);
        void verbose(String tag, String format, Object... args);
        void error(String tag, String format, Object... args);
        void errorWithThrowable(String tag, String format, Throwable throwable, Object... args);
    }

    public static void setLogger(ILog newLogger) {
        if (newLogger != null) {
            logger = newLogger;
        }
    }

    public static void debug(String format, Object... args) {
        // Reading the field into a local first means a reassignment between the null check and the
        // call cannot cause a NullPointerException.
        ILog current = logger;
        if (current != null) {
            current.debug(TAG, format, args);
        }
    }

    public static void info(String format, Object... args) {
        ILog current = logger;
        if (current != null) {
            current.info(TAG, format, args);
        }
    }

    public static void warn(String format, Object... args) {
        ILog current = logger;
        if (current != null) {
            current.warn(TAG, format, args);
        }
    }

    public static void verbose(String format, Object... args) {
        ILog current = logger;
        if (current != null) {
            current.verbose(TAG, format, args);
        }
    }

    public static void error(String format, Object... args) {
        ILog current = logger;
        if (current != null) {
            current.error(TAG, format, args);
        }
    }

    public static void errorWithThrowable(String format, Throwable throwable, Object... args) {
        ILog current = logger;
        if (current != null) {
            current.errorWithThrowable(TAG, format, throwable, args);
        }
    }
}
