/*
 * Adapts the revenue SDK's IRLogDelegate to MLog: each method forwards to the MLog call of the
 * matching level, tagged with obj's toString, or DEFAULT_TAG when obj is null.
 */
package com.yy.mobile.pay

import com.yy.mobile.framework.revenuesdk.baseapi.log.IRLogDelegate
import com.yy.mobile.util.log.MLog

object PayLogger : IRLogDelegate {

    /**
     * Used only when obj is null; any non-null obj, string or not, is tagged by its toString.
     */
    const val DEFAULT_TAG = "PayLogger"

    override fun debug(obj: Any?, format: String?, vararg args: Any?) {
        // Args are spread with * so MLog gets them as separate varargs, not one array.
        MLog.debug(obj?.toString() ?: DEFAULT_TAG, format, *args)
    }

    override fun error(obj: Any?, format: String?, vararg args: Any?) {
        MLog.error(obj?.toString() ?: DEFAULT_TAG, format, *args)
    }

    override fun info(obj: Any?, format: String?, vararg args: Any?) {
        MLog.info(obj?.toString() ?: DEFAULT_TAG, format, *args)
    }

    override fun verbose(obj: Any?, format: String?, vararg args: Any?) {
        MLog.verbose(obj?.toString() ?: DEFAULT_TAG, format, *args)
    }

    override fun warn(obj: Any?, format: String?, vararg args: Any?) {
        MLog.warn(obj?.toString() ?: DEFAULT_TAG, format, *args)
    }

    override fun debug(obj: Any?, msg: String?) {
        MLog.debug(obj?.toString() ?: DEFAULT_TAG, msg)
    }

    override fun error(obj: Any?, msg: String?, t: Throwable?) {
        // The throwable form of error goes to errorWithThrowableTag rather than MLog.error,
        // passing t along.
        MLog.errorWithThrowableTag(obj?.toString() ?: DEFAULT_TAG, msg, t)
    }

    override fun info(obj: Any?, msg: String?) {
        MLog.info(obj?.toString() ?: DEFAULT_TAG, msg)
    }

    override fun verbose(obj: Any?, msg: String?) {
        MLog.verbose(obj?.toString() ?: DEFAULT_TAG, msg)
    }

    override fun warn(obj: Any?, msg: String?) {
        MLog.warn(obj?.toString() ?: DEFAULT_TAG, msg)
    }

    override fun debug(obj: Any?, msg: String?, t: Throwable?) {
        // Only debug and error have a Throwable-taking form in this delegate; warn, info and
        // verbose take a message only.
        MLog.debug(obj?.toString() ?: DEFAULT_TAG, msg, t)
    }
}
