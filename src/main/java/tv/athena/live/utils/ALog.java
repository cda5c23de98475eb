/*
 * Static logging facade that sends each message either to an installed ILogDelegate or, when none
 * is set, to Android's Log. Every method reads the shared static delegate at call time, so
 * setDelegate affects all later calls. Tags get the "AthLive " prefix except in verboseTag and
 * verboseRaw, and warn and error tags also end in " @warn" or " @error". Formatted variants pass
 * the raw message and arguments to the delegate but run String.format themselves on the fallback
 * path.
 */
package tv.athena.live.utils;

import android.util.Log;

import tv.athena.live.api.ILogDelegate;

public final class ALog {

    public static final String PREFIX = "AthLive ";
    /**
     * Null means fall back to android.util.Log; being public, it can also be assigned directly.
     */
    public static ILogDelegate delegate;

    public static void setDelegate(ILogDelegate delegate) {
        ALog.delegate = delegate;
    }

    /**
     * With a delegate the arguments go through unformatted; without one, "uid=%d" with 42 logs
     * "uid=42" under "AthLive " + tag.
     */
    public static void debugFormat(String tag, String message, Object... args) {
        if (getDelegate() != null)
            getDelegate().d(PREFIX + tag, message, args);
        else
            Log.d(PREFIX + tag, String.format(message, args));
    }

    public static void verbose(String tag, String message) {
        if (getDelegate() != null)
            getDelegate().v(PREFIX + tag, message);
        else
            Log.v(PREFIX + tag, message);
    }

    public static void infoFormat(String tag, String message, Object... args) {
        if (getDelegate() != null)
            getDelegate().i(PREFIX + tag, message, args);
        else
            Log.i(PREFIX + tag, String.format(message, args));
    }

    /**
     * The tag is used exactly as given, with no prefix.
     */
    public static void verboseTag(String tag, String message, Object... args) {
        if (getDelegate() != null)
            getDelegate().v(tag, message, args);
        else
            Log.v(tag, String.format(message, args));
    }

    public static void verboseFormat(String tag, String message, Object... args) {
        if (getDelegate() != null)
            getDelegate().v(PREFIX + tag, message, args);
        else
            Log.v(PREFIX + tag, String.format(message, args));
    }

    public static void warnFormat(String tag, String message, Object... args) {
        // A tag "Room" becomes "AthLive Room @warn" on both paths.
        if (getDelegate() != null)
            getDelegate().w(PREFIX + tag + " @warn", message, args);
        else
            Log.w(PREFIX + tag + " @warn", String.format(message, args));
    }

    public static ILogDelegate getDelegate() {
        return delegate;
    }

    public static void debug(String tag, String message) {
        if (getDelegate() != null)
            getDelegate().d(PREFIX + tag, message);
        else
            Log.d(PREFIX + tag, message);
    }

    public static void info(String tag, String message) {
        if (getDelegate() != null)
            getDelegate().i(PREFIX + tag, message);
        else
            Log.i(PREFIX + tag, message);
    }

    public static void errorFormat(String tag, String message, Object... args) {
        if (getDelegate() != null)
            getDelegate().e(PREFIX + tag + " @error", message, args);
        else
            Log.e(PREFIX + tag + " @error", String.format(message, args));
    }

    public static void warn(String tag, String message) {
        if (getDelegate() != null)
            getDelegate().w(PREFIX + tag + " @warn", message);
        else
            Log.w(PREFIX + tag + " @warn", message);
    }

    /**
     * The throwable goes to the delegate or Log.d, so its stack trace is logged either way.
     */
    public static void debugThrowable(String tag, String message, Throwable throwable) {
        if (getDelegate() != null)
            getDelegate().d(PREFIX + tag, message, throwable);
        else
            Log.d(PREFIX + tag, message, throwable);
    }

    public static void errorThrowable(String tag, String message, Throwable throwable) {
        if (getDelegate() != null)
            getDelegate().e(PREFIX + tag + " @error", message, throwable);
        else
            Log.e(PREFIX + tag + " @error", message, throwable);
    }

    /**
     * Same as verboseTag: tag unchanged, formatting only on the fallback path.
     */
    public static void verboseRaw(String tag, String message, Object... args) {
        if (getDelegate() != null)
            getDelegate().v(tag, message, args);
        else
            Log.v(tag, String.format(message, args));
    }

}
