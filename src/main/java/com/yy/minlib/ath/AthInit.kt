package com.yy.minlib.ath

import android.content.Context
import com.yy.minlib.ath.http.LiveKitHttpRunner
import com.yy.minlib.ath.log.AthLogDelegate
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.LivePlatformConfig
import tv.athena.live.common.RuntimeContext
import tv.athena.live.streambase.http.HttpManager

/**
 * Sets up the live platform SDK for the mini library: application context, log delegate and
 * HTTP runner. Only the first call initialises it.
 */
object AthInit {

    private const val TAG = "AthInit"

    fun init(context: Context) {
        if (LivePlatformSdk.getInstance().config != null) {
            return
        }
        MLog.info(TAG, "init")
        val config = LivePlatformConfig()
        config.setContext(context.applicationContext)
        AthLogDelegate.install(config)
        HttpManager.setRunner(LiveKitHttpRunner())
        LivePlatformSdk.getInstance().init(config)
    }

    /**
     * Hands the application to the live platform, which creates rooms with it.
     */
    fun setApplicationToMin() {
        RuntimeContext.appContext = BasicConfig.getInstance().appContext
    }
}
