/*
 * Wraps a HandlerThread that is meant to stay alive for the whole process. Calling quit or
 * quitSafely still stops the thread, but each first logs an error through MLog and then calls
 * logWithDefaultTag before handing off to the base class.
 */
package com.yy.minlib.ath.common

import android.os.HandlerThread

import com.yy.mobile.util.log.MLog

//单例使用的HandlerThread, 调用quit时打印错误日志
class SingletonHandlerThread(name : String) : HandlerThread(name) {

    private val logTag = "SingletonHandlerThread"

    override fun quit(): Boolean {
        MLog.error(logTag, "quit should not be called")
        MLog.logWithDefaultTag(logTag)
        return super.quit()
    }


    override fun quitSafely(): Boolean {
        MLog.error(logTag, "quitSafely should not be called")
        MLog.logWithDefaultTag(logTag)
        return super.quitSafely()
    }


}
