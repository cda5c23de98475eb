/*
 * Static front end for logging. Each method reads the installed ILog once into a local variable
 * and forwards to it, or falls back to android.util.Log at the matching level. Because the null
 * check and the call both use that local, replacing or clearing the callback from another thread
 * cannot make a call fail between the check and the use. errorWithCause and exception simply call
 * the three-argument error.
 */
package tv.athena.live.streambase.log;

import android.util.Log;

/**
 * Logging of the stream libraries: goes to the callback set by setLogCallback, or to logcat.
 */
public final class YLKLog {
    /**
     * Volatile, so a callback set on one thread is seen by log calls on other threads; null means
     * logcat.
     */
    private static volatile ILog sLog;

    private YLKLog() {
    }

    /**
     * Passing null sends logging back to logcat.
     */
    public static void setLogCallback(ILog log) {
        sLog = log;
    }

    /**
     * For logcat, String.valueOf turns a null msg into the text "null"; the callback receives msg
     * exactly as given.
     */
    public static void verbose(String tag, String msg) {
        ILog log = sLog;
        if (log != null) log.verbose(tag, msg);
        else Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        ILog log = sLog;
        if (log != null) log.debug(tag, msg);
        else Log.d(tag, String.valueOf(msg));
    }

    /**
     * In the fallback, String.format runs inside the log call, so a format that does not match its
     * arguments throws from here; with a callback installed, the format and arguments are passed
     * on unformatted.
     */
    public static void debug(String tag, String format, Object... args) {
        ILog log = sLog;
        if (log != null) log.debugFormat(tag, format, args);
        else Log.d(tag, String.format(format, args));
    }

    public static void info(String tag, String msg) {
        ILog log = sLog;
        if (log != null) log.info(tag, msg);
        else Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String format, Object... args) {
        ILog log = sLog;
        if (log != null) log.infoFormat(tag, format, args);
        else Log.i(tag, String.format(format, args));
    }

    public static void warn(String tag, String msg) {
        ILog log = sLog;
        if (log != null) log.warn(tag, msg);
        else Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String format, Object... args) {
        ILog log = sLog;
        if (log != null) log.warnFormat(tag, format, args);
        else Log.w(tag, String.format(format, args));
    }

    /**
     * The callback's warn has no throwable parameter, so the stack trace text is appended to the
     * message after a space; logcat receives the throwable itself.
     */
    public static void warn(String tag, String msg, Throwable throwable) {
        ILog log = sLog;
        if (log != null) log.warn(tag, msg + " " + Log.getStackTraceString(throwable));
        else Log.w(tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        ILog log = sLog;
        if (log != null) log.error(tag, msg);
        else Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String format, Object... args) {
        ILog log = sLog;
        if (log != null) log.errorFormat(tag, format, args);
        else Log.e(tag, String.format(format, args));
    }

    public static void error(String tag, String msg, Throwable throwable) {
        ILog log = sLog;
        if (log != null) log.error(tag, msg, throwable);
        else Log.e(tag, msg, throwable);
    }

    public static void errorWithCause(String tag, String msg, Throwable cause) {
        error(tag, msg, cause);
    }

    public static void exception(String tag, String msg, Throwable throwable) {
        error(tag, msg, throwable);
    }
}
