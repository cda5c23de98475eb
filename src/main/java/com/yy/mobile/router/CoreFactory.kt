/*
 * Resolves a core implementation for a class through DartsApi.getDartsNullable and returns it, or
 * null. In debuggable builds it times each lookup and logs an error when one takes over 15 ms on
 * the main thread; a null result is also logged at info level.
 */
package com.yy.mobile.router

import android.os.Looper
import android.util.Log

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog

object CoreFactory {

    const val TAG = "CoreFactory"

    @JvmField
    val DEBUGGABLE = BasicConfig.getInstance().isDebuggable

    fun <T: Any> getCore(clz: Class<T>?): T? {
        // A null class returns null without any lookup or logging.
        if (clz == null) return null

        var startTime = 0L
        if (DEBUGGABLE) {
            startTime = System.currentTimeMillis()
        }

        val dartsNullable = DartsApi.getDartsNullable<T>(clz)

        if (DEBUGGABLE) {
            val cost = System.currentTimeMillis() - startTime
            // Example: a 20 ms lookup on the main thread is logged, while the same cost on a
            // worker thread is not.
            if (startTime != 0L && cost > 15) {
                val thisThread = Thread.currentThread()
                val mainThread = Looper.getMainLooper().thread
                if (thisThread == mainThread) {
                    Log.e(TAG, "clz init<> in main thread cost much time? $clz:${cost}ms")
                }
            }
        }

        if (dartsNullable == null) {
            MLog.info("CoreFactory[getCore]", "getCore from old method --> core = $clz")
        }
        return dartsNullable
    }
}
