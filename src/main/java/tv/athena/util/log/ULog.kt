/*
 * Static logging facade that forwards each call to a pluggable UILog when logger is set and
 * otherwise writes to android.util.Log. The lambda variants hand the message lambda to the logger
 * untouched and invoke it only when falling back to Log. The format variants pass format and args
 * to the logger, or format them with formatCompat for Log. The error variants add the throwable's
 * stack trace text to the message when a throwable is given.
 */
package tv.athena.util.log

import android.util.Log
import tv.athena.util.extension.formatCompat

/**
 * Every method reads logger on each call, so reassigning it affects the next log line.
 */
object ULog {
    /**
     * Receives all log calls; when null, android.util.Log is used instead.
     */
    var logger: UILog? = null

    @JvmStatic
    fun verbose(tag: String, message: () -> Any?) {
        // run returns the logger's non-null Unit result, so the elvis fallback runs only when
        // logger is null and a call never reaches both sinks.
        logger?.run {
            this.v(tag, message)
        }?: Log.v(tag, message().toString())
    }

    @JvmStatic
    fun warn(tag: String, message: () -> Any?) {
        logger?.run {
            this.w(tag, message)
        }?: Log.w(tag, message().toString())
    }

    @JvmStatic
    fun debug(tag: String, message: () -> Any?) {
        logger?.run {
            this.d(tag, message)
        }?: Log.d(tag, message().toString())
    }

    @JvmStatic
    fun info(tag: String, message: () -> Any?) {
        logger?.run {
            this.i(tag, message)
        }?: Log.i(tag, message().toString())
    }

    @JvmStatic
    fun errorLazy(tag: String, message: () -> Any?, error: Throwable? = null) {
        logger?.run {
            // Without a logger, a non-null error produces the message, a newline, "Exception
            // occurs at" and the stack trace; a null error logs only message().toString().
            this.e(tag, message, error)
        } ?: Log.e(tag, error?.run {
            "${message()} \nException occurs at ${Log.getStackTraceString(error)} \n"
        }?: message().toString())
    }

    @JvmStatic
    fun debugFormat(tag: String, format: String, vararg args: Any?) {
        logger?.run {
            // The spread forwards each argument individually into the logger's vararg rather than
            // as one array.
            this.d(tag, format, args = *args)
        }?: Log.d(tag, format.formatCompat(*args))
    }

    @JvmStatic
    fun infoFormat(tag: String, format: String, vararg args: Any?) {
        logger?.run {
            this.i(tag, format, args = *args)
        }?: Log.i(tag, format.formatCompat(*args))
    }

    @JvmStatic
    fun verboseFormat(tag: String, format: String, vararg args: Any?) {
        logger?.run {
            this.v(tag, format, *args)
        }?: Log.v(tag, format.formatCompat(*args))
    }

    @JvmStatic
    fun warnFormat(tag: String, format: String, vararg args: Any?) {
        logger?.run {
            this.w(tag, format, args = *args)
        }?: Log.w(tag, format.formatCompat(*args))
    }

    @JvmStatic
    fun errorFormat(tag: String, format: String, error: Throwable? = null, vararg args: Any?) {
        logger?.run {
            // In the fallback, format and the stack trace are joined into one string before
            // formatCompat applies args, so the trace text becomes part of the format string.
            this.e(tag, format, error, *args)
        } ?: Log.e(tag, error?.run {
            "$format \nException occurs at ${Log.getStackTraceString(error)}".formatCompat(*args)
        } ?: format.formatCompat(*args))
    }
}
