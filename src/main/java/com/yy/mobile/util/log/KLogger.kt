/*
 * Filters by level and then forwards to MLog. Message lambdas are evaluated only when shouldLog
 * accepts the level, so costly strings are never built for dropped logs. The default filter logs
 * VERBOSE only when MLog.isDebuggable3() returns false and DEBUG only when MLog.isDebugMode()
 * returns false, and it passes every other level. Every helper goes through log and then printLog,
 * so a subclass can override either the filtering or the output.
 */
package com.yy.mobile.util.log

import android.util.Log

/**
 * 日志封装，先用 [shouldLog] 判断等级，再输出到 [MLog]。message 使用闭包，不需要打印时不会计算。
 */
open class KLogger(val globalTag:String = "default",val shouldLog: (Int)-> Boolean = { level ->
    when(level){
        Log.VERBOSE -> !MLog.isDebuggable3()
        Log.DEBUG -> !MLog.isDebugMode()
        else -> true
    }
}){

    fun debug(tag: String = globalTag, message: ()->Any?){
        log(Log.DEBUG,tag,message)
    }

    fun error(tag: String = globalTag, message: ()->Any?){
        log(Log.ERROR,tag,message)
    }

    fun info(tag: String = globalTag, message: ()->Any?){
        log(Log.INFO,tag,message)
    }

    fun verbose(tag: String = globalTag, message: ()->Any?){
        log(Log.VERBOSE,tag,message)
    }

    fun warn(tag: String = globalTag, message: ()->Any?){
        log(Log.WARN,tag,message)
    }

    fun error(tag: String = globalTag, message: () -> Any?, e1: Throwable? = null) {
        log(Log.ERROR,tag, message, e1)
    }

    fun error(tag: String = globalTag, error: Throwable){
        // The empty message lambda makes the throwable the whole entry; it still goes through
        // shouldLog(ERROR).
        log(Log.ERROR, tag, { "" }, error)
    }

    open fun log(level: Int, tag: String, message: () -> Any?, e: Throwable? = null){
        if (shouldLog(level)) {
            // A message lambda returning null reaches MLog as a null string.
            printLog(level, tag, message()?.toString(), e)
        }
    }

    open fun printLog(level: Int, tag: String, messageStr: String?, e: Throwable?){
        // Only ERROR and unknown levels reach errorWithThrowableTag; for the other four levels the
        // throwable is dropped.
        when(level){
            Log.VERBOSE -> MLog.verbose(tag, messageStr)
            Log.DEBUG -> MLog.debug(tag, messageStr)
            Log.INFO -> MLog.info(tag, messageStr)
            Log.WARN -> MLog.warn(tag, messageStr)
            else -> MLog.errorWithThrowableTag(tag, messageStr, e)
        }
    }

}
