/*
 * Starts up the live base business plugin. The plugin host calls initialize, which registers
 * module keys, queues init as a level-0 ParallelInit step, injects this object into JsManager and
 * installs the channel sid core. When that step runs, init sets up Darts, registers live APIs,
 * fetches many cores (two of them on a computation thread), wires the media bridges and refreshes
 * config. The optional listener follows the progress: onExecute comes before Darts setup,
 * onComplete after it, and onPrepare once the timed section ends. The listener may also replace
 * the Darts factory list.
 */
package com.yy.mobile.plugin.livebasebiz

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.size.YBaseMediaBizBridge
import com.duowan.mobile.jsannotation.PluginInit
import com.duowan.mobile.livebasebiz.BuildConfig
import com.duowan.mobile.livebasebiz.api.LiveBizApiManager
import com.duowan.mobile.livebasebiz.livedatacenter.ILiveDataCenterApi
import com.duowan.mobile.livebasebiz.media.VideoPublicScreenSizeHelper
import com.duowan.mobile.livebasebiz.plugincenter.IPluginRenderApi
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore
import com.duowan.mobile.main.kinds.KindsManager
import com.example.configcenter.Publess
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`livebasebiz$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`livebizwrapper$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`valreLinImpl$$$DartsFactory$$$proxy`
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.minlib.statistics.chndo.ChannelSidCoreManager
import com.yy.mobile.channel.OutSideLiveChannelProcessor
import com.yy.mobile.js.JsManager
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore
import com.yy.mobile.livebasebiz.media.IMediaCore
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore
import com.yy.mobile.livebizwrapper.advertisement.IAdvertisementCore
import com.yy.mobile.livebizwrapper.bubble.RuleManager
import com.yy.mobile.livebizwrapper.chatscreen.IChannelBusinessLinkCore
import com.yy.mobile.livebizwrapper.chatscreen.IPublicScreenWHCore
import com.yy.mobile.livebizwrapper.chatscreen.config.FixPublicChatSlideBugConf
import com.yy.mobile.livebizwrapper.chatscreen.parser.VIPEmotionManager
import com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy.HistoryMsgConfig
import com.yy.mobile.livebizwrapper.config.FireVoteConfigData
import com.yy.mobile.livebizwrapper.config.HostImageUrlData
import com.yy.mobile.livebizwrapper.config.MobileLiveConfigData
import com.yy.mobile.livebizwrapper.followup.MasterSwitchConfigData
import com.yy.mobile.livebizwrapper.guideview.followguide.IAttentionGuideCore
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowAnchorIsLivingCore
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowFlowGuideCore
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowGuideCore
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowHighlightGuideCore
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowSendGiftGuideCore
import com.yy.mobile.livebizwrapper.guideview.guidelike.core.IGuideLikeCore
import com.yy.mobile.livebizwrapper.guideview.subscriberecommend.ISubscribeRecommendCore
import com.yy.mobile.livebizwrapper.hotword.IUnionHotwordCore
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore
import com.yy.mobile.livebizwrapper.officialchannel.BaseMediaChannelInfoManagerImpl
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore
import com.yy.mobile.livebizwrapper.programinfo.core.IProgramInfoCore
import com.yy.mobile.livebizwrapper.slidefunction.core.IActiveUserCore
import com.yy.mobile.livebizwrapper.slidefunction.core.ISlideBizFunctionsCore
import com.yy.mobile.liveplayer.LightLivePlayerProxy
import com.yy.mobile.playerproxy.LightLivePlayerImpl
import com.yy.mobile.plugin.PluginEntryPointActionStepListener
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter
import com.yy.mobile.plugin.livebasebiz.bridge.YCloudMicManagerImpl
import com.yy.mobile.plugin.livebasebiz.bridge.YYCameraDelegateImpl
import com.yy.mobile.plugin.livebasebiz.flowmanagement.StreamSceneIdManager
import com.yy.mobile.plugin.livebasebiz.livebizimpl.LiveBizComponentImpl
import com.yy.mobile.plugin.livebasebiz.livebizimpl.LiveReportImpl
import com.yy.mobile.plugin.livebasebiz.livedatacenter.LiveDataCenterApiImpl
import com.yy.mobile.plugin.livebasebiz.plugincenter.PluginCenterApiInterface
import com.yy.mobile.plugin.livebasebiz.plugincenter.config.IPlugHiidoCore
import com.yy.mobile.plugin.livebasebiz.plugincenter.control.PluginRenderApiImpl
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.IMoreChannelEnterCore
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.QualityRedDotConfig
import com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.VideoQualitySwitchConfig
import com.yy.mobile.plugin.livebasebiz.templateconfig.BizViewingRoomNew
import com.yy.mobile.plugin.livebasebiz.PluginBus
import com.yy.mobile.rapidboot.RapidBoot
import com.yy.mobile.sdkwrapper.YCloudBizBridge
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioTrackConfig
import com.yy.mobile.start.InitStep
import com.yy.mobile.start.ParallelInit
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.standarddialog.StandardDialogLiveManager
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.slipchannel.ISlipChannelCore
import com.garvato.core.media.IMediaCoreForAnchor
import com.garvato.core.mobilelive.IMobileLiveCore

/**
 * A single-element enum gives one process-wide instance, so the listener field is shared by every
 * caller.
 */
@PluginInit
enum class BasePluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    /**
     * plugin的监听器
     *
     */
    private var listener: PluginEntryPointActionStepListener? = null

    /**
     * Replaces any listener set earlier. Passing null stops all callbacks and the factory
     * filtering in dartsInitialize.
     */
    fun setListener(listener: PluginEntryPointActionStepListener?) {
        this.listener = listener
    }

    /**
     * Called only from the computation scheduler in init, so fetching these two cores can finish
     * after init has returned.
     */
    private fun getAsynCore() {
        CoreFactory.getCore(IMobileLiveCore::class.java)
        CoreFactory.getCore(ITransChannelLianMaiCore::class.java)
    }

    /**
     * The return values are unused. These calls only make sure each core has been fetched once at
     * this point in init, through CoreFactory or ICoreManagerBase.
     */
    private fun getCore() {
        CoreFactory.getCore(IPlugHiidoCore::class.java)
        CoreFactory.getCore(IAdvertisementCore::class.java)
        CoreFactory.getCore(IChannelBusinessLinkCore::class.java)
        CoreFactory.getCore(IMediaCoreForAnchor::class.java)
        CoreFactory.getCore(IMediaCore::class.java)
        CoreFactory.getCore(IChannelOfficialInfoCore::class.java)
        CoreFactory.getCore(IMicAudienceCore::class.java)
        CoreFactory.getCore(IPrivateChatCore::class.java)
        CoreFactory.getCore(IBasicFunctionCore::class.java)
        CoreFactory.getCore(IProgramInfoCore::class.java)
        CoreFactory.getCore(IChatEmotionCore::class.java)
        CoreFactory.getCore(IPluginCenterCore::class.java)
        CoreFactory.getCore(IPluginPropertyCore::class.java)
        CoreFactory.getCore(ISlideBizFunctionsCore::class.java)
        CoreFactory.getCore(IActiveUserCore::class.java)
        CoreFactory.getCore(IChatEmotionCore::class.java)

        ICoreManagerBase.getCore(IFollowGuideCore::class.java)
        ICoreManagerBase.getCore(IFollowFlowGuideCore::class.java)
        ICoreManagerBase.getCore(IFollowHighlightGuideCore::class.java)
        ICoreManagerBase.getCore(IFollowSendGiftGuideCore::class.java)
        ICoreManagerBase.getCore(IFollowAnchorIsLivingCore::class.java)
        ICoreManagerBase.getCore(ISubscribeRecommendCore::class.java)

        ICoreManagerBase.getCore(IUnionHotwordCore::class.java)
        ICoreManagerBase.getCore(IMoreChannelEnterCore::class.java)
        CoreFactory.getCore(IPublicScreenWHCore::class.java)

        CoreFactory.getCore<IAttentionGuideCore>(IAttentionGuideCore::class.java)
    }

    /**
     * Runs inside the ParallelInit step. A throw anywhere here is caught and logged by that step,
     * so the remaining calls in this method are skipped, but startup goes on.
     */
    private fun init() {

        // The timed section ends just before onPrepare, so the Publess updates and config loads
        // after it are not counted.
        RapidBoot.timeRecorder.begin("@PluginInitialize_livebasebiz")
        PluginBus.INSTANCE.get()
        KindsManager.registerModuleArray(BuildConfig.PLUGIN_KEYS)

        // The listener callbacks bracket Darts setup: onExecute comes just before it and
        // onComplete just after.
        if (null != listener) {
            listener!!.onExecute()
        }

        dartsInitialize()

        if (null != listener) {
            listener!!.onComplete()
        }

        MLog.info(LOG_TAG, "create BizViewingRoomNew")
        // Upgrades the room class used by the viewing room API to BizViewingRoomNew; the log line
        // just before it marks the step.
        ViewingRoomApi.Factory.getViewingRoomApi().upgradeRoomClz(BizViewingRoomNew::class.java)

        regLiveApiToBase()

        getCore()
        // These two cores are fetched on the computation scheduler, so init does not wait for
        // them, and they may still be in progress while the steps below run.
        YYSchedulers.computationScheduler.scheduleDirect(object : Runnable {
            override fun run() {
                getAsynCore()
            }

        })
        initStore()
        injectBridgeInstance()
        initRequest()
        initForYCloud()
        StandardDialogLiveManager.registerRule()
        VIPEmotionManager.instance.initialize()
        // touch the object so that it gets initialized
        VideoPublicScreenSizeHelper.INSTANCE
        RuleManager.init()
        // Closing the timer here keeps the listener's onPrepare work out of the recorded time.
        RapidBoot.timeRecorder.end("@PluginInitialize_livebasebiz")
        if (null != listener) {
            listener!!.onPrepare()
        }

        // The config refreshes and loads from here on run only after onPrepare has fired.
        Publess.of(MasterSwitchConfigData::class.java).update()
        Publess.of(HostImageUrlData::class.java).update()
        Publess.of(FireVoteConfigData::class.java).update()
        Publess.of(HistoryMsgConfig::class.java).update()
        Publess.of(MobileLiveConfigData::class.java).update()
        Publess.of(QualityRedDotConfig::class.java).update()
        StreamSceneIdManager.getInstance().onEventBind()
        FixPublicChatSlideBugConf.init()
        VideoQualitySwitchConfig.getInstance().loadConfig()
    }

    private fun initForYCloud() {
        AudioTrackConfig.getInstance().loadConfig()
        initLivePlayer()
        // Reading instance is done only for its initialization side effect; the value is
        // discarded.
        OutSideLiveChannelProcessor.instance
    }

    private fun initLivePlayer() {
        // Passes the implementation class rather than an instance.
        LightLivePlayerProxy.setDelegate(LightLivePlayerImpl::class.java)
    }

    /**
     * Each core is looked up twice. The null check guards the second lookup, so a missing core
     * skips its request instead of throwing.
     */
    private fun initRequest() {
        MLog.info(LOG_TAG, "initRequest")
        if (CoreFactory.getCore(ISlipChannelCore::class.java) != null) {
            CoreFactory.getCore(ISlipChannelCore::class.java).resetSlipChannels()
        }

        if (CoreFactory.getCore(IGuideLikeCore::class.java) != null) {
            CoreFactory.getCore(IGuideLikeCore::class.java).queryPublicChatSubscribeSwitch()
        }

    }

    private fun initStore() {
        LiveRoomDataCenter.INSTANCE.configureMiddlewares(ArrayList())
    }

    /**
     * Installs this plugin's mic, camera and channel-info implementations into the shared media
     * bridges, replacing whatever was set there.
     */
    private fun injectBridgeInstance() {
        YCloudBizBridge.getInstance().setMicManager(YCloudMicManagerImpl())
        YCloudBizBridge.getInstance().setCameraDelegate(YYCameraDelegateImpl())
        val lazyInstance = YBaseMediaBizBridge.instance
        lazyInstance.setChannelInfoManager(BaseMediaChannelInfoManagerImpl())
    }

    /**
     * Registers implementation classes with CoreApiManager and instances with LiveBizApiManager,
     * then fetches ILianMaiCore. This all runs before getCore in init.
     */
    private fun regLiveApiToBase() {
        CoreApiManager.getInstance().putApi(ILiveDataCenterApi::class.java, LiveDataCenterApiImpl::class.java)
        CoreApiManager.getInstance().putApi(IPluginRenderApi::class.java, PluginRenderApiImpl::class.java)
        LiveBizApiManager.INSTANCE.setPluginCenterApi(PluginCenterApiInterface())
        LiveBizApiManager.INSTANCE.setLiveBizComponentApi(LiveBizComponentImpl())
        LiveBizApiManager.INSTANCE.setLiveReportApi(LiveReportImpl())
        CoreFactory.getCore(ILianMaiCore::class.java)
    }

    /**
     * Called by the plugin manager. The heavy init is deferred into ParallelInit, while JsManager
     * injection and the channel sid core are set up right away in this call.
     */
    override fun initialize(manager: IPluginManager) {
        KindsManager.registerModuleArray(BuildConfig.PLUGIN_KEYS)
        ParallelInit.addStep(object : InitStep() {

            override fun doAction() {
                // Catching Throwable keeps a failure anywhere in init from reaching ParallelInit;
                // it is only logged.
                try {
                    init()
                } catch (e: Throwable) {
                    MLog.errorWithThrowableTag(LOG_TAG, "error ", e)
                }
            }

            // Puts this step at level 0; ParallelInit decides how levels order steps.
            override fun stepLevel() = 0

            override fun getPluginDomain() = BasePluginEntryPoint::class.java.name

            override fun getDescription() = "plugin_live_biz_init"
        })
        JsManager.inject(this)
        MLog.info(LOG_TAG, "初始化channelSidCore")
        ChannelSidCoreManager.core = ChannelSidCoreImpl()

    }

    /**
     * Only logs the intent action. The activity and parent view are ignored, and a null intent or
     * null action logs nothing.
     */
    override fun mainEntry(intent: Intent?, activity: Activity?, parentView: ViewGroup?) {
        if (intent != null && intent.action != null) {
            MLog.infoTagged(LOG_TAG, "main entry action: %s", intent.action)
        }
    }

    override fun terminate(manager: IPluginManager) {

    }

    /**
     * Overload for the adapter type. It sets the same field as the nullable setter above but only
     * accepts a non-null value.
     */
    fun setListener(pointActionStepListener: PluginEntryPointActionStepListenerAdapter) {
        listener = pointActionStepListener
    }

    /**
     * Builds the three Darts factory proxies and lets a listener replace the array (for example,
     * dropping one leaves two). It then passes the final array to DartsApi.init; with no listener,
     * all three are used.
     */
    fun dartsInitialize() {
        var factorys = arrayOf<DartsFactory>(
                `livebasebiz$$$DartsFactory$$$proxy`(),
                `livebizwrapper$$$DartsFactory$$$proxy`(),
                `valreLinImpl$$$DartsFactory$$$proxy`()
        )
        if (null != listener) {
            factorys = listener!!.filterFactories(factorys)
        }
        DartsApi.init(*factorys)
    }

}
