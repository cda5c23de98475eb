package com.baidu.searchbox.valrelin.entrance

import android.app.Application
import com.yy.mobile.util.log.MLog

object HookHelper {
    var application: Application? = null
        private set

    fun hook(app: Application?) {
        application = app
        MLog.info("HookHelper", "hook $app")
    }
}
