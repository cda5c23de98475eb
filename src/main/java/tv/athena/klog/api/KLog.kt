/*
 * Static logging entry point. Each level method hands its level, tag, format, optional error and
 * args to the shared LogImpl, and does nothing while none is set. Filtering and output happen in
 * LogImpl.
 */
package tv.athena.klog.api

import tv.athena.klog.hide.impl.LogImpl

/**
 * 日志入口。日志服务 apply 之前 [mLogImpl] 为空，此时日志不输出。
 */
object KLog {
    /**
     * JvmField exposes a plain static field, so callers such as LogConfig and LogService read it
     * directly to tell whether logging was started.
     */
    @JvmField
    var mLogImpl: LogImpl? = null

    @JvmStatic
    fun getMLogImpl(): LogImpl? = mLogImpl

    @JvmStatic
    fun setYaLogger(callBack: IYaLogCallBack?) {
        LogImpl.yaLogger = callBack
    }

    @JvmStatic
    fun v(tag: String, format: String, vararg args: Any?) {
        mLogImpl?.log(LogLevel.LEVEL_VERBOSE, tag, format, null, args)
    }

    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any?) {
        mLogImpl?.log(LogLevel.LEVEL_DEBUG, tag, format, null, args)
    }

    @JvmStatic
    fun i(tag: String, format: String, vararg args: Any?) {
        mLogImpl?.log(LogLevel.LEVEL_INFO, tag, format, null, args)
    }

    @JvmStatic
    fun w(tag: String, format: String, vararg args: Any?) {
        mLogImpl?.log(LogLevel.LEVEL_WARN, tag, format, null, args)
    }

    @JvmStatic
    fun e(tag: String, format: String) {
        e(tag, format, null)
    }

    @JvmStatic
    fun e(tag: String, format: String, error: Throwable?, vararg args: Any?) {
        mLogImpl?.log(LogLevel.LEVEL_ERROR, tag, format, error, args)
    }

    /** 主要日志 */
    @JvmStatic
    fun m(tag: String, format: String, vararg args: Any?) {
        // Written at the info level, the same as i.
        mLogImpl?.log(LogLevel.LEVEL_INFO, tag, format, null, args)
    }
}
