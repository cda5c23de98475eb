package com.baidu.searchbox.valrelin.entrance

import android.app.Application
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
}
