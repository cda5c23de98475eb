package com.yy.minlib.ath

import android.content.Context
import com.garvato.core.BaseEnv
import com.yy.minlib.ath.http.LiveKitHttpRunner
import com.yy.minlib.ath.log.AthLogDelegate
import com.yy.minlib.ath.subprocess.TransvodSubProcessConfig
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.baseapi.HostName
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.union.basesdk.AppIdConfig
import com.yy.mobile.util.log.MLog
import java.io.File
import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.LivePlatformConfig
import tv.athena.live.api.config.ViewerConfig
import tv.athena.live.common.RuntimeContext
import tv.athena.live.streamaudience.CdnInitParams
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.http.HttpManager
import tv.athena.live.streambase.model.YLKInitParams
import tv.athena.live.streambase.utils.RuntimeKit

/**
 * Sets up the live platform SDK for the mini library: application context, log delegate, HTTP
 * runner and the viewer config that starts the stream engine (the app's ids and names, the host,
 * the player's cache directory and sub-process switch). Only the first call initialises it.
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
        // First module config: the completion-rate statistics read it as the viewer config.
        config.addModuleConfig(createViewerConfig(context.applicationContext))
        LivePlatformSdk.getInstance().init(config)
    }

    private fun createViewerConfig(appContext: Context): ViewerConfig {
        val appIds = AppIdConfig.appIds
        val initParams = YLKInitParams()
        initParams.appContext = appContext
        initParams.appId = appIds.getAppIdNumeric().toLong()
        // The default scene is the app's own id, as when a template has none.
        initParams.sceneId = appIds.getAppIdNumeric().toLong()
        initParams.appName = appIds.getAppName()
        initParams.businessName = appIds.getProductName()
        initParams.isTestEnv = BaseEnv.instance().shouldUseTestEnv()
        initParams.hostId = HostId.getHostId()
        initParams.hostName = HostName.appName
        initParams.hostVersion = RuntimeKit.getVersionName(appContext)
        // The player keeps its log and vod caches under this directory, named as the player's own
        // video cache.
        val cacheDirectory = appContext.cacheDir.path + File.separator + "yy_video"
        val cdnPlayerInitParams = CdnPlayerInitParams(
            cacheDirectory = cacheDirectory,
            looper = null,
            isPlayerSubProcess = TransvodSubProcessConfig.isUseSubProcess(),
            subProcessParams = TransvodSubProcessConfig.configMap
        )
        val viewerConfig = ViewerConfig()
        viewerConfig.initParams = initParams
        viewerConfig.cdnInitParams = CdnInitParams(cdnPlayerInitParams, null)
        return viewerConfig
    }

    /**
     * Hands the application to the live platform, which creates rooms with it. On the union host
     * the platform is started first (as initForUnion does), so the live of a room created before
     * the ycloud start's live step still gets its audience from the stream engine.
     */
    fun setApplicationToMin() {
        if ("1" == HostId.getHostId()) {
            init(BasicConfig.getInstance().appContext)
        }
        RuntimeContext.appContext = BasicConfig.getInstance().appContext
    }
}
