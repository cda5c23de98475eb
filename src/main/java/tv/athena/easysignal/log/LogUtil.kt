/*
 * Routes every log call to an installed ILogDelegate when one is set, and otherwise to
 * android.util.Log, prefixing each tag with "l-Channel " and appending " @error" or " @warn" for
 * those levels. Format-style calls pass the format and arguments to the delegate unformatted, but
 * run them through String.format before the Log fallback.
 */
package tv.athena.easysignal.log

import android.util.Log
import tv.athena.live.api.ILogDelegate

object LogUtil {
    private const val TAG_PREFIX = "l-Channel "

    /**
     * Null until setDelegate is called, and null again if it is passed null. Every method checks
     * it on each call, so a switch takes effect at once.
     */
    private var delegate: ILogDelegate? = null

    @JvmStatic
    fun setDelegate(delegate: ILogDelegate?) {
        this.delegate = delegate
        // The announcement goes through the new delegate under tag "l-Channel CLog"; clearing the
        // delegate logs nothing.
        if (this.delegate != null) {
            this.info("CLog", "init log")
        }
    }

    // The arguments are spread into the delegate's own vararg parameter.
    @JvmStatic
    fun verbose(tag: String, format: String, vararg args: Any?) {
        if (this.delegate != null) {
            this.delegate!!.v(TAG_PREFIX + tag, format, *args)
        } else {
            // The format's specifiers must match the arguments, because String.format throws on a
            // mismatch instead of logging.
            val s = String.format(format, *args)
            Log.v(TAG_PREFIX + tag, s)
        }
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (this.delegate != null) {
            this.delegate!!.d(TAG_PREFIX + tag, msg)
        } else {
            Log.d(TAG_PREFIX + tag, msg)
        }
    }

    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        if (this.delegate != null) {
            this.delegate!!.d(TAG_PREFIX + tag, format, *args)
        } else {
            val s = String.format(format, *args)
            Log.d(TAG_PREFIX + tag, s)
        }
    }

    @JvmStatic
    fun debug(tag: String, msg: String, e: Throwable?) {
        if (this.delegate != null) {
            this.delegate!!.d(TAG_PREFIX + tag, msg, e)
        } else {
            Log.d(TAG_PREFIX + tag, msg, e)
        }
    }

    @JvmStatic
    fun verbose(tag: String, msg: String) {
        if (this.delegate != null) {
            this.delegate!!.v(TAG_PREFIX + tag, msg)
        } else {
            Log.v(TAG_PREFIX + tag, msg)
        }
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        if (this.delegate != null) {
            this.delegate!!.i(TAG_PREFIX + tag, msg)
        } else {
            Log.i(TAG_PREFIX + tag, msg)
        }
    }

    @JvmStatic
    fun info(tag: String, format: String, vararg args: Any?) {
        if (this.delegate != null) {
            this.delegate!!.i(TAG_PREFIX + tag, format, *args)
        } else {
            val s = String.format(format, *args)
            Log.i(TAG_PREFIX + tag, s)
        }
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        if (this.delegate != null) {
            // Tag "Join" becomes "l-Channel Join @error", so errors can be filtered by this
            // suffix.
            this.delegate!!.e(TAG_PREFIX + tag + " @error", msg)
        } else {
            Log.e(TAG_PREFIX + tag + " @error", msg)
        }
    }

    @JvmStatic
    fun error(tag: String, msg: String, t: Throwable) {
        if (this.delegate != null) {
            this.delegate!!.e(TAG_PREFIX + tag + " @error", msg, t)
        } else {
            Log.e(TAG_PREFIX + tag + " @error", msg, t)
        }
    }

    @JvmStatic
    fun error(tag: String, format: String, vararg args: Any?) {
        if (this.delegate != null) {
            this.delegate!!.e(TAG_PREFIX + tag + " @error", format, *args)
        } else {
            val s = String.format(format, *args)
            Log.e(TAG_PREFIX + tag + " @error", s)
        }
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        // Same suffix scheme as error: tag "Join" is logged as "l-Channel Join @warn".
        if (this.delegate != null) {
            this.delegate!!.w(TAG_PREFIX + tag + " @warn", msg)
        } else {
            Log.w(TAG_PREFIX + tag + " @warn", msg)
        }
    }

    @JvmStatic
    fun warn(tag: String, format: String, vararg args: Any?) {
        if (this.delegate != null) {
            this.delegate!!.w(TAG_PREFIX + tag + " @warn", format, *args)
        } else {
            val s = String.format(format, *args)
            Log.w(TAG_PREFIX + tag + " @warn", s)
        }
    }
}
