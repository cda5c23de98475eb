/*
 * Static logging front end. Each call goes to the logger set on BaseContext, or to an InnerLogger
 * backed by android.util.Log when none is set, and a null message is replaced with an empty
 * string.
 */
package com.yy.booster.base.log

import com.yy.booster.base.BaseContext

object BoosterLog {
    private val defaultLogger: InnerLogger = InnerLogger()

    /**
     * This getter runs on every access, so a logger assigned to BaseContext later takes effect at
     * once. The elvis fallback means the !! calls below never fail.
     */
    private val logger: ILogger?
        get() = BaseContext.logger ?: defaultLogger

    @JvmStatic
    fun debug(tag: String, msg: String?) {
        logger!!.d(tag, msg ?: "")
    }

    @JvmStatic
    fun error(tag: String, msg: String?) {
        logger!!.e(tag, msg ?: "")
    }

    @JvmStatic
    fun info(tag: String, msg: String?) {
        logger!!.i(tag, msg ?: "")
    }

    @JvmStatic
    fun verbose(tag: String, msg: String?) {
        logger!!.v(tag, msg ?: "")
    }

    @JvmStatic
    fun warn(tag: String, msg: String?) {
        logger!!.w(tag, msg ?: "")
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, msg: String?, throwable: Throwable?) {
        logger!!.e(tag, msg ?: "", throwable)
    }
}
