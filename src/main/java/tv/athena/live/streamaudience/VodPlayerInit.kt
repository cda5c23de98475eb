/*
 * Sets up the player engine found through Axis. init checks its inputs and builds a bridge whose
 * methods read config values on every call. It then routes the engine's logs into YLKLog,
 * initializes the engine, and registers callbacks that keep its VOD configs, GSLB setup and report
 * settings in step with later config updates. GSLB is not started by init itself; initGslb runs
 * only when AudienceConfigManager reports updated configs. When no engine service exists, nothing
 * happens after the null checks.
 */
package tv.athena.live.streamaudience

import tv.athena.core.axis.Axis
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.IAthPlayerLog
import tv.athena.live.player.IBridge
import tv.athena.live.player.IGslb
import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.streamaudience.audience.decode.DecodeManager
import tv.athena.live.streamaudience.config.AudienceConfigManager
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.VodPayerConfigs
import tv.athena.live.streambase.model.YLKInitParams

internal object VodPlayerInit {

    const val TAG = "CdnSdkInit"
    /**
     * Set from cdnParams.useP2p only when init reaches the player engine. It stays false after
     * an early return or when no engine service exists.
     */
    var cdnEnabled = false

    /**
     * 初始化递乘player sdk
     *
     * @param initParams Ylk init 时传入的sdk引擎参数
     * @param cdnParams 需要注入键值对
     * @param gslbSDKConfig gslb sdk初始化配置
     */
    fun init(initParams: YLKInitParams?, cdnParams: CdnPlayerInitParams?, gslbSDKConfig: GslbSDKConfig?, needInitCodec: Boolean = true) {
        YLKLog.info(TAG, "init: cdnParams=$cdnParams,gslbSDKConfig=$gslbSDKConfig")
        if (cdnParams==null) {
            YLKLog.error(TAG, "cdnParams is null, return.")
            return
        }
        if (initParams==null) {
            YLKLog.error(TAG, "initParams is null, return.")
            return
        }

        // Each bridge method reads its value at call time, so the engine sees current config
        // rather than values fixed at init. For example, getBridgeTag gives the system video view
        // type, or "surfaceview" when that is null.
        val bridge: IBridge = object : IBridge {
            override fun getBridgeTag(): String {
                val type = SystemConfigManager.INSTANCE.videoViewType()
                return type ?: "surfaceview"
            }

            override fun isBridgeReady(): Boolean {
                return AudienceConfigManager.INSTANCE.getConfigsFromExternal().hardDecodeOutputToBuffer
            }

            override fun isConnected(): Boolean {
                return cdnParams.isPlayerSubProcess
            }

            override fun isActive(): Boolean {
                // Captures needInitCodec from AudienceKit, which is false only when the
                // media-downloader cut option is set.
                return needInitCodec
            }

            override fun isStarted(): Boolean {
                // Returns get265HwDecode's value, or true when it is null; isMuted does the same
                // with get264HwDecode.
                return DecodeManager.get265HwDecode() ?: true
            }

            override fun isMuted(): Boolean {
                return DecodeManager.get264HwDecode() ?: true
            }

            override fun getBridgeState(): Int {
                // Yields 0 when there is no player env or no videoCut value.
                return AudienceConfigManager.INSTANCE.getPlayerEnv()?.videoCut ?: 0
            }
        }
        // Axis gives null when no engine is registered; the whole block is then skipped and
        // cdnEnabled stays false.
        Axis.getService(IAthLivePlayerEngine::class.java)?.run {
            setLogCallback(object : IAthPlayerLog {
                override fun debug(tag: String?, msg: String?) {
                    YLKLog.debug(tag, msg)
                }

                override fun error(tag: String?, msg: String?) {
                    YLKLog.error(tag, msg)
                }

                override fun info(tag: String?, msg: String?) {
                    YLKLog.info(tag, msg)
                }

                override fun verbose(tag: String?, msg: String?) {
                    YLKLog.verbose(tag, msg)
                }

                override fun warn(tag: String?, msg: String?) {
                    YLKLog.warn(tag, msg)
                }

                override fun error(tag: String?, msg: String?, tr: Throwable?) {
                    YLKLog.error(tag, msg, tr)
                }
            })
            // Set just before initialize so it matches the useP2p value passed to the engine.
            cdnEnabled = cdnParams.useP2p
            initialize(
                initParams.appContext, initParams.appId.toString(),
                initParams.sceneId,
                cdnParams.logLevel,
                cdnParams.cacheDirectory,
                cdnParams.looper, cdnParams.useP2p,
                cdnParams.vodVersion,
                cdnParams.subProcessParams,
                bridge
            )

            // Each config update pushes the latest VOD configs to the engine and runs initGslb
            // again with the gslbSDKConfig captured here.
            AudienceConfigManager.INSTANCE.setUpdateCallBack(object : AudienceConfigManager.UpdateCallBack {
                override fun onConfigsUpdated(configs: VodPayerConfigs) {
                    YLKLog.info(TAG, "updatePlayerConfigs = $configs")
                    setVodConfigs(AudienceConfigManager.INSTANCE.getVodConfigs())
                    initGslb(gslbSDKConfig)
                }
            })
            // The report URL is applied now and again on every system config update registered
            // below.
            setHiidoReportUrl(SystemConfigManager.INSTANCE.hiidoReport)

            SystemConfigManager.INSTANCE.addUpdateCallBack(object: SystemConfigManager.SysUpdateCallBack {
                override fun onSysConfigUpdated() {
                    YLKLog.info(TAG, "SystemConfigManager update")
                    this@run.setHiidoReportUrl(SystemConfigManager.INSTANCE.hiidoReport)
                }
            })
            SystemConfigManager.INSTANCE.setCommonUpdateCallBack(object: SystemConfigManager.CommonUpdateCallBack {
                override fun onCommonConfigUpdated() {
                    YLKLog.info(TAG, "CommonConfigManager update")
                    setVodReportType(SystemConfigManager.INSTANCE.cdnPlayReportHiidoConf)
                }
            })
        }
    }

    /**
     * Needs both a config and a registered IGslb; otherwise it only logs. After starting the
     * service it pre-resolves the CDN domains from AudienceConfigManager, copied into a new list.
     * A null domain list skips pre-resolution, while an empty one passes an empty list.
     */
    private fun initGslb(gslbSDKConfig: GslbSDKConfig?) {
        val gslb = Axis.getService(IGslb::class.java)
        if (gslbSDKConfig == null) {
            YLKLog.info(TAG, "initGslbSDKConfig config == null")
        } else if (gslb == null) {
            YLKLog.info(TAG, "initGslbSDKConfig gslb == null")
        } else {
            gslb.initGslbService(gslbSDKConfig)
            val values = AudienceConfigManager.INSTANCE.getCdnDomain()
            if (values == null) {
                YLKLog.info(TAG, "initGslbSDKConfig values == null")
            } else {
                val list: MutableList<String?> = ArrayList()
                for (value in values) {
                    list.add(value)
                }
                gslb.setPreResolveHosts(list, 0)
            }
        }
    }
}
