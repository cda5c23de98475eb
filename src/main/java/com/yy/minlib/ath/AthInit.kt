package com.yy.minlib.ath

import android.content.Context
import com.yy.minlib.ath.log.AthLogDelegate
import com.yy.mobile.config.BasicConfig
import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.LivePlatformConfig
import tv.athena.live.common.RuntimeContext

/**
 * Starts the live platform for the mini library: its application context and its log go to MLog.
 */
object AthInit {

    fun init(context: Context) {
        val config = LivePlatformConfig()
        config.setContext(context)
        AthLogDelegate.install(config)
        LivePlatformSdk.getInstance().init(config)
    }

    /**
     * Hands the application to the live platform, which creates rooms with it.
     */
    fun setApplicationToMin() {
        RuntimeContext.appContext = BasicConfig.getInstance().appContext
    }
}
