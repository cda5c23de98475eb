/*
 * Routes service-layer logs to an installable ILog and falls back to YLKLog while none is set;
 * setLogger(null) restores the fallback. debug and info run String.format only when arguments are
 * given, so a message containing % with no arguments is logged as it stands.
 */
package tv.athena.live.streambase.services.logutil

import tv.athena.live.streambase.log.ILog
import tv.athena.live.streambase.log.YLKLog

/**
 * Logging of the service layer: goes to the logger set by setLogger, or to YLKLog.
 */
object SLog {
    private var logger: ILog? = null

    fun setLogger(logger: ILog?) {
        this.logger = logger
    }

    @JvmStatic
    fun debug(tag: String?, msg: String, vararg args: Any?) {
        val text = if (args.isEmpty()) msg else String.format(msg, *args)
        // The elvis branch runs only when logger is null, because the ILog call itself returns
        // Unit and never null.
        logger?.debug(tag, text) ?: YLKLog.debug(tag, text)
    }

    @JvmStatic
    fun info(tag: String?, msg: String, vararg args: Any?) {
        val text = if (args.isEmpty()) msg else String.format(msg, *args)
        logger?.info(tag, text) ?: YLKLog.info(tag, text)
    }

    @JvmStatic
    fun warn(tag: String?, msg: String) {
        logger?.warn(tag, msg) ?: YLKLog.warn(tag, msg)
    }

    @JvmStatic
    fun error(tag: String?, msg: String) {
        logger?.error(tag, msg) ?: YLKLog.error(tag, msg)
    }

    @JvmStatic
    fun error(tag: String?, msg: String, throwable: Throwable?) {
        logger?.error(tag, msg, throwable) ?: YLKLog.error(tag, msg, throwable)
    }
}
