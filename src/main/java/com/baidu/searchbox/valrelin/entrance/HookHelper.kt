package com.baidu.searchbox.valrelin.entrance

import android.app.Application
import android.content.Context
import com.yy.mobile.util.log.MLog

object HookHelper {
    var application: Application? = null
        private set

    /** Where the thread-info hook writes, and what it writes there. */
    var threadInfoPath: String? = null
    var infoProvider: (() -> String)? = null

    fun hook(app: Application?) {
        application = app
        MLog.info("HookHelper", "hook $app")
    }

    /** Whether the debug screen's thread-collect hook is switched on. */
    var isHooking = false
        private set

    fun startHook(context: Context) {
        isHooking = true
        MLog.info("HookHelper", "startHook $context")
    }

    fun stopHook() {
        isHooking = false
        MLog.info("HookHelper", "stopHook")
    }
}
