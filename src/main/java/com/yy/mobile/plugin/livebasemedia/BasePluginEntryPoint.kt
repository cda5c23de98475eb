/*
 * Serves as the base media plugin's entry point. initialize stores the plugin manager and queues
 * two ParallelInit steps, and the heavy setup runs later, when the first step calls init. That
 * init sets up the Darts factories, registers the plugin with Publess and ARouter, and runs timed
 * stages for base media, cores, config, login, REST APIs and rotation. It ends by handing off to
 * LiveTemplateFactoryHelper. An optional listener, set through setListener, is notified around
 * Darts initialization and may change the factory list, so it must be set before the queued step
 * runs.
 */
package com.yy.mobile.plugin.livebasemedia

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.template.IPluginInitalizer
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.api.annualfestival.IAnnualFestivalConfigCore
import com.duowan.mobile.basemedia.api.channel.audience.IAudienceCore
import com.duowan.mobile.basemedia.api.channel.config.ILiveFilterCore
import com.duowan.mobile.basemedia.api.channel.config.SlipTimerConfigData
import com.duowan.mobile.basemedia.api.forebackground.IForeBackGroundHandler
import com.duowan.mobile.basemedia.api.miccard.IMicCardCore
import com.duowan.mobile.basemedia.api.micinfo.IMediaMicFreeCore
import com.duowan.mobile.basemedia.api.pcu.IMediaVideoPcuCore
import com.duowan.mobile.basemedia.api.pcu.ITerminalChannelReportCore
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore
import com.duowan.mobile.basemedia.channel.ChannelSidChangeHelper
import com.duowan.mobile.basemedia.channel.livekit.LiveKitChannelLoginManager
import com.duowan.mobile.basemedia.rest.GotoChannelApiList
import com.duowan.mobile.basemedia.utils.AnchorAudienceFunctionManager
import com.duowan.mobile.basemedia.utils.PkSeiBizConfig
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils
import com.duowan.mobile.basemedia.utils.ScreenSizeUtilsImmersiveData
import com.duowan.mobile.basemedia.watchlive.liveview.MixLiveFindViewSafeHelper
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.config.PkSimpleSwitchConfigData
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundApi
import com.duowan.mobile.main.kinds.KindsManager
import com.example.configcenter.Publess
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`livebasemedia$$$DartsFactory$$$proxy`
import com.yy.minlib.CompletionTest
import com.yy.minlib.measureBlock
import com.yy.mobile.basemedia.ILiveRoomLimitCore
import com.yy.mobile.channelkick.MultiKickOffManager
import com.yy.mobile.plugin.PluginEntryPointActionStepListener
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter
import com.yy.mobile.plugin.basemedia.BuildConfig
import com.yy.mobile.start.InitStep
import com.yy.mobile.start.ParallelInit
import com.yy.mobile.ui.utils.rest.base.INavRestCore
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.basechannel.IChannelLinkCore
import com.garvato.core.yypassistant.YYPReceiverForLivePlugin
import kotlinx.coroutines.runBlocking

const val ENTRY_TAG = "livebasemediaEntry-LiveRoom"

enum class BasePluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    /**
     * Null unless setListener was called, and every use goes through safe calls, so without a
     * listener Darts starts with only this module's generated factory.
     */
    private var listener: PluginEntryPointActionStepListener? = null

    /**
     * Runs the five base media init steps strictly in order, each wrapped in measureBlock under
     * its own label, and logs success only after all five have returned.
     */
    fun initBaseMedia() {
        measureBlock("media-base-s0-initBaseMedia-1", BaseMediaInitStep1)
        measureBlock("media-base-s0-initBaseMedia-2", BaseMediaInitStep2)
        measureBlock("media-base-s0-initBaseMedia-3", BaseMediaInitStep3)
        measureBlock("media-base-s0-initBaseMedia-4", BaseMediaInitStep4)
        measureBlock("media-base-s0-initBaseMedia-5", BaseMediaInitStep5)
        MLog.info(TAG, "initBaseMedia success")
    }

    /**
     * 初始化 Core 功能模块（通道链路、麦卡、观众、背景等）
     */
    fun getCore() {
        MLog.info(TAG, "getCore init")
        // The return values are dropped: each getCore call is made only to obtain that core up
        // front, and only the annual festival core is then asked to fetch its config.
        CoreFactory.getCore(IChannelLinkCore::class.java)
        CoreFactory.getCore(IMicCardCore::class.java)
        CoreFactory.getCore(IAudienceCore::class.java)
        CoreFactory.getCore(ILiveBackgroundApi::class.java)
        CoreFactory.getCore(ILiveFilterCore::class.java)
        CoreFactory.getCore(IMediaMicFreeCore::class.java)
        CoreFactory.getCore(IMediaVideoPcuCore::class.java)
        CoreFactory.getCore(ITerminalChannelReportCore::class.java)
        CoreFactory.getCore(IForeBackGroundHandler::class.java)
        CoreFactory.getCore(ITemplateMgrCore::class.java)
        CoreFactory.getCore(ILiveRoomLimitCore::class.java)
        MultiKickOffManager.getInstance().init()
        CoreFactory.getCore(IAnnualFestivalConfigCore::class.java).fetchConfig()
    }


    fun initRestApi() {
        // Because of the safe call, a missing navigation REST core means the channel goto APIs are
        // quietly not registered.
        CoreFactory.getCore(INavRestCore::class.java)?.addApis(GotoChannelApiList().list)
    }

    fun intConfig() {
        // Each config type gets an update request from Publess, and this runs only after
        // Publess.initPlugin in init.
        Publess.of(ScreenSizeUtilsImmersiveData::class.java).update()
        Publess.of(SlipTimerConfigData::class.java).update()
        Publess.of(PkSimpleSwitchConfigData::class.java).update()
        Publess.of(PkSeiBizConfig::class.java).update()
    }

    private fun init() {
        // Blocks the calling thread until every stage below has finished, so the step completes
        // only after the template factory setup has been started.
        runBlocking {
            // 初始化 PluginBus、dartsInitialize
            PluginBus.INSTANCE.get()
            listener?.onExecute()
            // Darts is initialized before any core is fetched below, between the listener's
            // onExecute and onComplete callbacks.
            dartsInitialize()
            listener?.onComplete()

            // 初始化 Publess Plugin 列表注册
            Publess.initPlugin(this@BasePluginEntryPoint)

            // 注入 ARouter、addRouteMap
            ARouter.getInstance().inject(this@BasePluginEntryPoint)
            // ARouter injection comes before the route map is added, and mPluginInitalizer is
            // passed as it stands, which may be null.
            ARouter.getInstance().addPluginRouteMap(mPluginInitalizer)

            measureBlock("media-base-s0-initBaseMedia") {
                initBaseMedia()
            }

            measureBlock("media-base-s0-getCore") {
                getCore()
            }

            measureBlock("media-base-s0-YYPReceiverForLivePlugin") {
                YYPReceiverForLivePlugin.getInstance().register()
            }
            measureBlock("media-base-s0-addKindsMap") {
                KindsManager.registerModuleArray(BuildConfig.MODULE_KEYS)
            }
            measureBlock("media-base-s0-intConfig") {
                intConfig()
            }
            measureBlock("media-base-s0-AnchorAudienceFunctionManager") {
                AnchorAudienceFunctionManager.getInstance()
            }
            measureBlock("media-base-s0-LiveKitChannelLoginManager") {
                LiveKitChannelLoginManager.getInstance().init()
            }
            measureBlock("media-base-s0-initRestApi") {
                initRestApi()
            }
            measureBlock("media-base-s0-ChannelSidChangeHelper") {
                ChannelSidChangeHelper.init()
            }
            measureBlock("media-base-s0-ScreenRotationUtils") {
                ScreenRotationUtils.inject()
            }

            // 设置直播间模板工厂
            LiveTemplateFactoryHelper.setFactory()
        }
    }

    private fun middleInit() {
        MLog.info(TAG, "middleInit")
    }

    private inner class Step : InitStep() {
        /**
         * Level 0 here and level 1 in MiddleStep are the only ordering hints these two steps give
         * ParallelInit, and doAction runs the full init sequence.
         */
        override fun stepLevel(): Int = 0
        override fun getDescription(): String = "plugin_basemedia_first_init"
        override fun getPluginDomain(): String = BasePluginEntryPoint::class.java.name
        override fun doAction() {
            init()
        }
    }

    private inner class MiddleStep : InitStep() {
        override fun stepLevel(): Int = 1
        override fun getDescription(): String = "plugin_basemedia_middle_step"
        override fun getPluginDomain(): String = BasePluginEntryPoint::class.java.name
        override fun doAction() {
            middleInit()
        }
    }

    @JvmField
    var mPluginManager: IPluginManager? = null

    @JvmField
    var mPluginInitalizer: IPluginInitalizer? = null

    companion object {
        private const val TAG = "livebasemediaEntry-LiveRoom"
    }

    /**
     * Does no heavy work itself: it stores the manager, queues both init steps with ParallelInit
     * and registers the template container view id, all timed under media-base.
     */
    override fun initialize(manager: IPluginManager?) {
        CompletionTest.startTiming("media-base")
        MLog.info(TAG, "live initialize")
        mPluginManager = manager
        ParallelInit.addStep(Step())
        ParallelInit.addStep(MiddleStep())

        MixLiveFindViewSafeHelper.addViewResID(R.id.bm_channel_template_container)
        CompletionTest.stopTiming("media-base")
    }

    override fun mainEntry(intent: Intent?, activity: Activity?, container: ViewGroup?) {
        // A null intent, or one without an action, returns at once without waiting on
        // initialization.
        if (intent == null || TextUtils.isEmpty(intent.action)) {
            return
        }
        // Calls ParallelInit with the plugin_basemedia_first key before logging the action, so the
        // log line appears only after that call returns.
        ParallelInit.initOrWait("plugin_basemedia_first")
        MLog.info(TAG, "basemedia main entry action: ${intent.action}")
    }

    override fun terminate(manager: IPluginManager?) {
    }

    fun dartsInitialize() {
        // The array starts with this module's generated Darts factory. When a listener is set and
        // filterFactories returns non-null, that result goes to DartsApi.init; otherwise the
        // original array does.
        val factories = arrayOf<DartsFactory>(`livebasemedia$$$DartsFactory$$$proxy`())
        DartsApi.init(*(listener?.filterFactories(factories)?: factories))
    }

    fun pluginManager(): IPluginManager? {
        return mPluginManager
    }

    fun setListener(listenerAdapter: PluginEntryPointActionStepListenerAdapter) {
        // Must be called before the queued Step runs init, because dartsInitialize and the
        // onExecute and onComplete callbacks read this field there.
        this.listener = listenerAdapter
    }

}
