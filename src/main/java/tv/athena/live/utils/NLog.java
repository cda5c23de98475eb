/*
 * Static logging facade for native-side messages that forwards each call to the shared
 * ILogDelegate if one is set, else to android.util.Log. The delegate is read on every call, so
 * setting it redirects all later output. Most tags are prefixed with "AthNative ", warn and error
 * tags gain " @warn" or " @error", and verboseTag and verboseRaw keep the tag unchanged. In the
 * format variants the delegate gets message and args separately, while the Log path formats them
 * first with String.format.
 */
package tv.athena.live.utils;

import android.util.Log;

import tv.athena.live.api.ILogDelegate;

public final class NLog {

    public static final String PREFIX = "AthNative ";
    /**
     * Shared by every method here; when null, output goes to android.util.Log.
     */
    public static ILogDelegate delegate;

    public static void setDelegate(ILogDelegate delegate) {
        NLog.delegate = delegate;
    }

    /**
     * On the fallback path "%s joined" with "bob" becomes "bob joined"; the delegate instead
     * receives the pattern and args.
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
     * No prefix is added, so the caller's tag is logged verbatim.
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
     * The throwable is passed along so its stack trace reaches the delegate or Log.d.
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
     * Identical to verboseTag: raw tag, formatting only without a delegate.
     */
    public static void verboseRaw(String tag, String message, Object... args) {
        if (getDelegate() != null)
            getDelegate().v(tag, message, args);
        else
            Log.v(tag, String.format(message, args));
    }

}
