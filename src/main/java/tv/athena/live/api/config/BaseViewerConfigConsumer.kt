/*
 * Applies a BaseViewerConfig by setting up the player engine fetched from Axis: applyConfig stores
 * the config and times initVod, and initVod installs a logger and an IBridge before calling
 * initialize. initVod returns early, logging only an error, when either init parameter object is
 * null, and does nothing when Axis returns no IAthLivePlayerEngine. The bridge evaluates its
 * answers on each call from the captured cdn params, the audience and system config singletons and
 * DecodeManager, so later changes to those singletons show through.
 */
package tv.athena.live.api.config

import tv.athena.core.axis.Axis
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.IAthPlayerLog
import tv.athena.live.player.IBridge
import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.streamaudience.VodPlayerInit
import tv.athena.live.streamaudience.audience.decode.DecodeManager
import tv.athena.live.streamaudience.config.AudienceConfigManager
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.model.YLKInitParams
import tv.athena.live.streambase.utils.TimeCostCalculator
import tv.athena.live.utils.ALog

class BaseViewerConfigConsumer : IConfigConsumer<BaseViewerConfig> {
    /**
     * Kept only so getConfig can return the last applied config; it is null until applyConfig
     * runs.
     */
    private var config: BaseViewerConfig? = null

    companion object {
        const val TAG = "BaseViewerConfigConsumer"
    }

    /**
     * The config is stored before initVod runs, so getConfig returns it even when initVod returns
     * early.
     */
    override fun applyConfig(config: BaseViewerConfig) {
        ALog.info(TAG, "onInit")
        this.config = config
        TimeCostCalculator.markBegin("BaseViewerConfigConsumer.initVod")
        // isForeground is passed as false here, so the bridge's isActive reports false for a
        // player set up this way.
        initVod(config.initParams, config.cdnPlayerInitParams, config.gslbSDKConfig, false)
        TimeCostCalculator.logCost("BaseViewerConfigConsumer.initVod")
    }

    override fun getConfig(): BaseViewerConfig? = config

    /**
     * Does nothing; together with the empty getConfigKeys, no option keys are consumed here.
     */
    override fun updateOptions(configMap: Map<String, String>) {

    }

    override fun getConfigKeys(): List<String> {
        return emptyList()
    }

    private fun initVod(
        initParams: YLKInitParams?,
        cdnParams: CdnPlayerInitParams?,
        gslbSDKConfig: GslbSDKConfig?,
        isForeground: Boolean = true
    ) {
        initParams ?: run {
            ALog.errorFormat(TAG, "initParams is null, return.")
            return
        }
        cdnParams ?: run {
            ALog.errorFormat(TAG, "cdnParams is null, return.")
            return
        }
        ALog.info(TAG, "initVod")
        Axis.getService(IAthLivePlayerEngine::class.java)?.also { player ->
            val logger = object : IAthPlayerLog {
                override fun debug(tag: String, msg: String) {
                    ALog.debug(tag, msg)
                }

                override fun error(tag: String, msg: String) {
                    ALog.errorFormat(tag, msg)
                }

                override fun info(tag: String, msg: String) {
                    ALog.info(tag, msg)
                }

                override fun verbose(tag: String, msg: String) {
                    ALog.verbose(tag, msg)
                }

                override fun warn(tag: String, msg: String) {
                    ALog.warn(tag, msg)
                }

                // Unlike the two-argument error, this overload passes the throwable on to
                // ALog.errorThrowable.
                override fun error(tag: String, msg: String, tr: Throwable?) {
                    ALog.errorThrowable(tag, msg, tr)
                }
            }
            player.setLogCallback(logger)
            // cdnEnabled mirrors cdnParams.useP2p, the same flag passed to initialize below.
            VodPlayerInit.cdnEnabled = cdnParams.useP2p

            player.initialize(
                initParams.appContext,
                initParams.appId.toString(),
                initParams.sceneId,
                cdnParams.logLevel,
                cdnParams.cacheDirectory,
                cdnParams.looper,
                cdnParams.useP2p,
                cdnParams.vodVersion,
                cdnParams.subProcessParams,
                object : IBridge {
                    override fun getBridgeTag(): String {
                        // Falls back to "surfaceview" when SystemConfigManager reports no view
                        // type.
                        return SystemConfigManager.INSTANCE.videoViewType() ?: "surfaceview"
                    }

                    override fun isBridgeReady(): Boolean =
                        AudienceConfigManager.INSTANCE.configsFromExternal.hardDecodeOutputToBuffer

                    override fun isConnected(): Boolean = cdnParams.isPlayerSubProcess

                    override fun isActive(): Boolean =
                        isForeground
                    // When DecodeManager reports null for either codec flag, both isStarted and
                    // isMuted answer true.
                    override fun isStarted(): Boolean {
                        return DecodeManager.get265HwDecode() ?: true
                    }

                    override fun isMuted(): Boolean {
                        return DecodeManager.get264HwDecode() ?: true
                    }

                    override fun getBridgeState(): Int {
                        // Returns 0 when playerEnv is null.
                        return AudienceConfigManager.INSTANCE.playerEnv?.videoCut ?: 0
                    }

                }
            )
        }
    }
}
