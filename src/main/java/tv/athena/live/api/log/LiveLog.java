/*
 * Static helpers, one for each level; the private constructor stops instances from being made.
 */
package tv.athena.live.api.log;

import tv.athena.live.utils.ALog;

/**
 * Logging of the live api layer, written through ALog.
 */
public final class LiveLog {
    private LiveLog() {
    }

    public static void debug(String tag, String msg) {
        ALog.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        ALog.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        ALog.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        // The message is passed as the argument of a "%s" format, not as the format itself.
        ALog.errorFormat(tag, "%s", msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        ALog.errorThrowable(tag, msg, throwable);
    }
}
