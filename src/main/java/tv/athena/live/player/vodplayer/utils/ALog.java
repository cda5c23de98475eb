/*
 * Routes engine log lines either to a sink installed with setLogger or, while none is set, to
 * Android logcat at the matching level. Passing null to setLogger falls back to logcat again.
 */
package tv.athena.live.player.vodplayer.utils;

import android.util.Log;

import tv.athena.live.player.IAthPlayerLog;

/**
 * Logging of the player engine: goes to the logger set by setLogger, or to logcat.
 */
public final class ALog {
    /**
     * Volatile so that a logger set on one thread is seen by logging threads without locking.
     */
    private static volatile IAthPlayerLog sLogger;

    private ALog() {
    }

    public static void setLogger(IAthPlayerLog logger) {
        sLogger = logger;
    }

    public static void debug(String tag, String msg) {
        // Read once into a local, so a concurrent setLogger(null) between the null check and the
        // call cannot leave a null receiver.
        IAthPlayerLog logger = sLogger;
        // Logcat gets String.valueOf(msg), so a null message prints as "null"; the sink gets msg
        // exactly as passed.
        if (logger != null) logger.debug(tag, msg);
        else Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        IAthPlayerLog logger = sLogger;
        if (logger != null) logger.info(tag, msg);
        else Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        IAthPlayerLog logger = sLogger;
        if (logger != null) logger.warn(tag, msg);
        else Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        IAthPlayerLog logger = sLogger;
        if (logger != null) logger.error(tag, msg);
        else Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable throwable) {
        IAthPlayerLog logger = sLogger;
        if (logger != null) logger.error(tag, msg, throwable);
        else Log.e(tag, msg, throwable);
    }
}
