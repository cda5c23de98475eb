package com.mobile.channel.diff

import android.content.Context
import com.yy.mobile.util.log.MLog

/**
 * What differs for the union (plug-in) build: the host context it runs in and the shared native
 * runtime that has to be loaded before the plug-in's own native libraries.
 */
object UnionDiffConfig {
    private const val TAG = "UnionDiffConfig"

    var appContext: Context? = null
        private set

    fun initConfig(context: Context) {
        appContext = context.applicationContext ?: context
        MLog.info(TAG, "initConfig $appContext")
    }

    /** Loads the shared C++ runtime that the decoder libraries link against. */
    fun preLoadLibrary() {
        System.loadLibrary("c++_shared")
    }
}
