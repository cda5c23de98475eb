/*
 * Base for a startup task whose run calls doAction at most once per instance and logs how long it
 * took. Subclasses supply the description, the plugin domain and the action itself.
 */
package com.yy.mobile.start

import com.bumptech.glide.util.LogTime
import com.yy.mobile.util.Log
import com.yy.mobile.util.log.MLog

import java.util.concurrent.atomic.AtomicBoolean

abstract class InitStep : Runnable {
    @JvmField
    val TAG = "InitStep"

    open fun stepLevel(): Int {
        return 2
    }

    abstract fun getDescription(): String

    fun needRedo(): Boolean = false

    @JvmField
    var dep = ""

    abstract fun getPluginDomain(): String;

    val atomicState = AtomicBoolean(false)

    override fun run() {
        Log.logDebug(TAG, "run_step:" + getDescription() + "")
        // getAndSet returns the previous value, so only the first caller on any thread sees false
        // and runs the action; later calls only log.
        if (!atomicState.getAndSet(true)) {
            val start = LogTime.getLogTime()
            doAction()
            MLog.info(TAG, "doAction:" + getDescription() + " :" + LogTime.getElapsedMillis(start))
        }
    }

    abstract fun doAction()
}
