/*
 * Holds one shared SingletonHandlerThread that is created and started on the object's first
 * access, so readers always get a thread that is already running.
 */
package com.yy.minlib.ath.common

import android.os.HandlerThread

import com.yy.mobile.util.log.MLog

object SingletonHandlerThreadManager {

    private const val managerTag = "SingletonHandlerThreadManager"

    val handlerThread: HandlerThread = SingletonHandlerThread("SingletonHandlerThread").apply {
        MLog.info(managerTag, "init and start handlerThread")
        start()
    }
}
