/*
 * Does the work behind KLog: it filters by level, formats the message, appends any stack trace,
 * writes through the FileWriter method for that level with the current thread id, and then passes
 * the message to the yalog callback.
 */
package tv.athena.klog.hide.impl

import android.os.Process
import android.util.Log
import tv.athena.klog.api.IYaLogCallBack
import tv.athena.klog.api.LogLevel
import tv.athena.klog.hide.writer.FileWriter
import tv.athena.util.extension.formatCompat

/**
 * 把日志交给 [FileWriter] 写入文件，并转给 yalog 回调
 */
class LogImpl {

    companion object {
        /**
         * Volatile because setYaLogger may run on any thread while log reads it on every call.
         */
        @Volatile
        internal var yaLogger: IYaLogCallBack? = null
    }

    fun log(level: Int, tag: String, format: String, error: Throwable?, args: Array<out Any?>) {
        // With the default level 3, a debug call (2) returns here, while a warn call (4) goes on.
        if (level < LogConfig.level) {
            return
        }
        // Formatting runs only when args are given, so a message without args is written exactly
        // as passed.
        var message = if (args.isEmpty()) format else format.formatCompat(*args)
        if (error != null) {
            message += "\n" + Log.getStackTraceString(error)
        }
        val tid = Process.myTid()
        when (level) {
            LogLevel.LEVEL_VERBOSE -> FileWriter.verbose(tag, "", "", 0, tid, message)
            LogLevel.LEVEL_DEBUG -> FileWriter.debug(tag, "", "", 0, tid, message)
            LogLevel.LEVEL_INFO -> FileWriter.info(tag, "", "", 0, tid, message)
            LogLevel.LEVEL_WARN -> FileWriter.warn(tag, "", "", 0, tid, message)
            else -> FileWriter.error(tag, "", "", 0, tid, message)
        }
        // Read once, so the null check and the call below use the same callback even if another
        // thread replaces it.
        val callBack = yaLogger
        if (LogConfig.enableYaLog && callBack != null) {
            when (level) {
                LogLevel.LEVEL_VERBOSE -> callBack.v(tag, message)
                LogLevel.LEVEL_DEBUG -> callBack.d(tag, message)
                LogLevel.LEVEL_INFO -> callBack.i(tag, message)
                LogLevel.LEVEL_WARN -> callBack.w(tag, message)
                else -> callBack.e(tag, message)
            }
        }
    }
}
