/*
 * Sets up the ycloud plugin by adding one init step to ParallelInit. When that step runs, it
 * guards against a second run and sets up the Darts interface layer and the store middlewares. It
 * then runs the synchronous core and SDK setup inside runBlocking and hands config fetches and
 * network-stack checks to an IO coroutine. The enum singleton holds state shared across these
 * paths: the plugin manager (set in initialize, cleared in terminate), an optional step listener
 * that observes progress and may replace the Darts factories, the injected plugin initializer, and
 * the disposable for the pending IP-stack check. mainEntry reaches the same step by its
 * description string, so getDescription and initOrWait must use the same text.
 */
package com.yy.mobile.plugin.ycloud

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.template.IPluginInitalizer
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.main.kinds.KindsManager
import com.example.configcenter.Publess
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`channelapi$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`sdkwrapper$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`ycloud$$$DartsFactory$$$proxy`
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.minlib.hiddo.HiddoStat
import com.yy.minlib.measureBlock
import com.yy.minlib.syncInit
import com.yy.mobile.bizmodel.login.AccountConfigUtil
import com.yy.mobile.brief.BriefInit
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.download.i.DownloadStatisticHandler
import com.yy.mobile.login.LoginApiImpl
import com.yy.mobile.login.LoginBroadcastReceiver
import com.yy.mobile.model.middleware.KickoffMiddleware
import com.yy.mobile.model.middleware.LoginMiddleware
import com.yy.mobile.model.middleware.LogoutMiddleware
import com.yy.mobile.model.middleware.UpdateAccountMiddleware
import com.yy.mobile.model.middleware.UpdateCurrentAccountMiddleware
import com.yy.mobile.model.middleware.UpdateLoginStateMiddleware
import com.yy.mobile.model.store.YCloudStore
import com.yy.mobile.pay.IPayEntrance
import com.yy.mobile.plugin.PluginEntryPointActionStepListener
import com.yy.mobile.plugin.ycloud.alertmonitor.AlertEventManager
import com.yy.mobile.plugin.ycloud.login.BaseFragmentApiImpl
import com.yy.mobile.plugin.ycloud.login.LoginUtilSynchronizer
import com.yy.mobile.plugin.ycloud.logupload.autologupload.AutoLogUploadMgr
import com.yy.mobile.proxy.ycloud.AudioManagerProxy
import com.yy.mobile.proxy.ycloud.IAudioManagerProxy
import com.yy.mobile.rapidboot.RapidBoot
import com.yy.mobile.sdkwrapper.flowmanagement.api.abtest.IpV6AbTest
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.config.TemplateRoleManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.preload.PreloadEnableManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager
import com.yy.mobile.sdkwrapper.flowmanagement.event.rxbus.FlowRxBus
import com.yy.mobile.sdkwrapper.player.ipv6.SmallPlayerIPV6DataConfig
import com.yy.mobile.sdkwrapper.valrelin.sdkadapt.SdkAdapter
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.start.InitStep
import com.yy.mobile.start.ParallelInit
import com.yy.mobile.statistic.BasicLiveCoreStatistic
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.dns.NetStackCheck
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.rx.YYDispatchers
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.ycloud.IHostDiskCore
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.mobile.ylink.bridge.coreapi.LoginApi
import com.yy.sdk.crashreport.CrashReport
import com.garvato.core.BaseEnv
import com.garvato.core.CoreFactory
import com.garvato.core.MobileServers
import com.garvato.core.abtest.FetchAbTestCollector
import com.garvato.core.alertmonitor.ProxyAlertManager
import com.garvato.core.bdbigcustomer.IBdBigCustomerCore
import com.garvato.core.bigcustomer.IBigCustomerCore
import com.garvato.core.config.model.ExpandDelayTimeConfigData
import com.garvato.core.ent.v2.EntCoreManagerV2
import com.garvato.core.ent.v2.IEntCoreManagerV2
import com.garvato.core.floatwatchlive.IFloatViewCore
import com.garvato.core.level.IUserLevelCore
import com.garvato.core.mobilelive.LiveCoverConfigData
import com.garvato.core.mobilelive.LiveCoverSizeCompatibleData
import com.garvato.core.mobilelive.videoconfig.IVideoConfigCore
import com.garvato.core.mock.IMockCore
import com.garvato.core.mock.XmlParseUtil
import com.garvato.core.publess.ConfigProtocol
import com.garvato.core.publess.PublessNetworkImpl
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.config.ipv6.IPv6Manager

/**
 * 该类是一个插件入口setup,通过实现其中的方法来完成ycloud插件的初始化和反初始化
 */
enum class BasePluginEntryPoint : IPluginEntryPoint {
    /**
     * Single instance, so every field below is shared by all callers of INSTANCE; the
     * AtomicBoolean is what limits the init body to one run per process.
     */
    INSTANCE;

    companion object {
        const val TAG = "YYCloudPluginEntryPoint"
    }

    /**
     * Set by initialize and cleared by terminate; pluginManager() returns null before the first
     * initialize and after terminate.
     */
    private var mPluginManager: IPluginManager? = null

    //多次起做幂等控制
    private val mIsFirstInitPlugin = AtomicBoolean(false)

    /**
     * Optional observer; it must be set before the init step runs to receive onExecute/onComplete
     * around Darts setup and onPrepare after core setup, and to filter factories. While it is
     * null, every callback is skipped and the default factories are used.
     */
    private var listener: PluginEntryPointActionStepListener? = null

    /**
     * 初始化流程入口
     * 向[ParallelInit]添加ycloud插件的初始化步骤
     */
    override fun initialize(manager: IPluginManager) {
        // Stored before the step is queued, so pluginManager() already returns it while the step
        // is still pending.
        mPluginManager = manager
        measureBlock("ycloud-base-Init") {
            // Only queues the step; the body runs when ParallelInit executes it or when mainEntry
            // calls initOrWait with the matching description.
            ParallelInit.addStep(object : InitStep() {

                // Same key that mainEntry passes to ParallelInit.initOrWait; changing one without
                // the other leaves mainEntry no longer reaching this step.
                override fun getDescription() = "plugin_ycloud_init"

                override fun stepLevel() = -1

                override fun getPluginDomain() = BasePluginEntryPoint::class.java.name

                override fun doAction() {
                    // compareAndSet flips false to true for exactly one caller; any later or
                    // concurrent run logs an error and returns, so nothing below is ever
                    // registered twice.
                    if (!mIsFirstInitPlugin.compareAndSet(false, true)) {
                        MLog.error(TAG, "call init ycloud more than once, do nothing")
                        return
                    }

                    MLog.infoTagged(TAG, "init ycloud, build timestamp: %s", "2022-08-10 18:22:41")

                    measureBlock("ycloud-base-Init-PluginBus") {
                        // The returned bus instances are discarded; these calls run only for their
                        // side effects, ahead of everything below.
                        PluginBus.INSTANCE.get()
                        FlowRxBus.getRxBus()
                        KindsManager.registerModuleArray(BuildConfig.MODULE_NAMES)
                    }

                    measureBlock("ycloud-base-Init-dartsInitialize") {
                        // Darts setup runs before runBlocking, so the interfaces from the chosen
                        // factories are in place before any core or SDK setup below.
                        taskForDartsInitialize()
                    }

                    // runBlocking blocks the thread running doAction. It returns only after all
                    // its child coroutines finish; the async task at the end runs in its own scope.
                    runBlocking {

                        syncInit(
                            "ycloud-level-1",
                            {
                                // Injection assigns mPluginInitializer (see the injector class),
                                // and the next line passes that field on, so inject must come
                                // before addPluginRouteMap.
                                ARouter.getInstance().inject(this@BasePluginEntryPoint)
                                ARouter.getInstance().addPluginRouteMap(mPluginInitializer)
                                FetchAbTestCollector.fetchAbTest()
                                AccountConfigUtil.init()
                            }
                        )

                        // The markStart/markEnd pair brackets only initYCloudSdk, timing SDK
                        // startup under that label.
                        RapidBoot.markStart("@SdkAdapterInitSdk")
                        initYCloudSdk()
                        RapidBoot.markEnd("@SdkAdapterInitSdk")

                        measureBlock("ycloud-base-Init-initYYPService") {
                            initYYPService()
                        }
                                              
                        measureBlock("ycloud-base-Init-initDownloadPluginsHiido") {
                            initDownloadPluginsHiido()
                        }
                        measureBlock("ycloud-base-Init-ConfigProtocol") {
                            ConfigProtocol.registerProtocols()
                        }

                        //配置中心
                        measureBlock("ycloud-base-Init-BriefInit") {
                            // One network instance serves both the config center and the brief
                            // repository.
                            PublessNetworkImpl().apply {
                                Publess.performNetwork(this)
                                BriefInit.addRepository(this)
                            }
                        }

                        //获取core
                        syncInit("ycloud-base-Init-getCore",
                            { PublessInit.getInstance().init() },
                            {
                                CoreFactory.getCore(IHiidoStatisticCore::class.java)
                                CoreFactory.getCore(IDialogLinkManagerCore::class.java)
                                CoreFactory.getCore(IBigCustomerCore::class.java)
                                CoreFactory.getCore(IPayEntrance::class.java)
                            },
                            {
                                // Login and fragment APIs are bound to implementation classes, not
                                // instances; the login receiver is hooked to the application's
                                // lifecycle callbacks.
                                ProxyAlertManager.setManager(AlertEventManager())
                                LoginBroadcastReceiver.getInstance().registerLifecycleCallbacks(
                                    BasicConfig.getInstance().appContext as Application
                                )
                                CoreApiManager.getInstance().putApi(LoginApi::class.java, LoginApiImpl::class.java)
                                CoreApiManager.getInstance().putApi(BaseFragmentApi::class.java, BaseFragmentApiImpl::class.java)
                                BasicLiveCoreStatistic.onEventBind()
                            },
                            {
                                CoreFactory.getCore(IVideoConfigCore::class.java).refreshVideoConfig()
                                CoreFactory.getCore(IUserLevelCore::class.java)
                                CoreFactory.getCore(IBdBigCustomerCore::class.java)
                            },
                            {
                                IpV6AbTest.getInstance().init()
                                SmallPlayerIPV6DataConfig.getInstance().loadConfig()
                                // Forwards mute queries and toggles to the sdkwrapper
                                // AudioManager: muteAudio maps to closeAudio and unMuteAudio to
                                // openAudio.
                                AudioManagerProxy.getInstance().injectProxy(object : IAudioManagerProxy {
                                    override fun isAudioMute(): Boolean {
                                        return AudioManager.getInstance().isAudioMute
                                    }

                                    override fun muteAudio() {
                                        AudioManager.getInstance().closeAudio()
                                    }

                                    override fun unMuteAudio() {
                                        AudioManager.getInstance().openAudio()
                                    }
                                })
                            }
                        )
                        
                        measureBlock("ycloud-base-Init-LoginUtilSynchronizer") {
                            // Constructed only for its side effects; the instance is not kept.
                            LoginUtilSynchronizer()
                        }

                        // onPrepare fires only after all the synchronous setup above has returned.
                        listener?.onPrepare()

                        HiddoStat.initialize()

                        //异步
                        CoroutineScope(YYDispatchers.ioDispatcher).launch { initAsyncTask() }
                    }
                }
            })
        }
    }

    /**
     * Wraps dartsInitialize in the listener's onExecute and onComplete callbacks; with no listener
     * it just runs dartsInitialize.
     */
    fun taskForDartsInitialize() {
        listener?.onExecute()
        dartsInitialize()
        listener?.onComplete()
    }

    /**
     * Repeats the bus lookup and module registration that doAction does at its start, without the
     * FlowRxBus call.
     */
    fun taskForPluginBus() {
        PluginBus.INSTANCE.get()
        KindsManager.registerModuleArray(BuildConfig.MODULE_NAMES);
    }

    /**
     * Runs on the IO dispatcher after the synchronous init: fetches remote configs, sets
     * crash-report version info, and loads mock config in debug builds. It then starts IP-stack
     * detection, once at once and twice on each network change.
     */
    internal fun initAsyncTask() {
        measureBlock("ycloud-base-Init-initAsyncTask") {
            TemplateRoleManager.getInstance().fetchTplRoleConfig()

            PreloadEnableManager.getInstance().initConfig()

            // Each update() refreshes one config-center data class; the three calls are
            // independent of one another.
            Publess.of(ExpandDelayTimeConfigData::class.java).update()
            Publess.of(LiveCoverConfigData::class.java).update()
            Publess.of(LiveCoverSizeCompatibleData::class.java).update()

            setCrashReportExtInfo()

            AutoLogUploadMgr.fetchConfig()
            loadConfigure()

            measureBlock("ycloud-base-Init-mRunnable") {

                // The listener is added on each call of initAsyncTask; doAction calls it once,
                // behind the init guard.
                NetworkUtils.addListener(object : NetworkUtils.NetworkUpdateListener {
                    override fun onNetworkChanged() {
                        // Two runs per change, at once and after 3 * 1000 = 3000 ms, so a stack
                        // that settles late is still picked up; each run disposes the previous
                        // run's subscription first.
                        YYTaskExecutor.execute(mRunnable)
                        YYTaskExecutor.execute(mRunnable, 3 * 1000L)
                    }
                })
                //初次进行iptstack检测
                YYTaskExecutor.execute(mRunnable)
            }
            // Refreshing the float view is the last step of the async path.
            val floatViewCore = CoreFactory.getCore(IFloatViewCore::class.java)
            floatViewCore.refreshFloatView()
        }
    }

    /**
     * Routes download statistics from the request manager to the statistics SDK as return-code
     * reports under a fixed event id, passing key, code and detail through unchanged.
     */
    internal fun initDownloadPluginsHiido(){
        RequestManager.getInstance().setStatisticHandler(object :DownloadStatisticHandler {
            override fun onStatistic(key: String, retCode: Long, detailCode: String) {
                HiidoSDK.instance().reportReturnCode(50236, key, retCode, detailCode)
            }
        })
    }

    /**
     * Releases the host disk core when Darts can supply one; a null lookup does nothing.
     */
    private fun initHostDiskEnv() {
        DartsApi.getDartsNullable(IHostDiskCore::class.java)?.let {
            MLog.info(TAG, "get hostDiskEnv")
            it.release()
        }
    }

    /**
     * Points the SDK adapter at the library path for the current sdkVersion, then calls initSdk
     * with a flag. The flag is true in release builds; in debuggable builds it is true only when
     * the service setting is Product. Example: a debug build with any non-Product setting calls
     * initSdk(false).
     */
    internal fun initYCloudSdk() {
        SdkAdapter.setLibPath(SmallProxy.sdkVersion)
        var inited = if (BasicConfig.getInstance().isDebuggable) {
            val setting = BaseEnv.instance().svcSetting
            MLog.infoTagged(TAG,"SdkAdapter initSdk debuggable, svcSetting: %s",setting)
            (BaseEnv.SvcSetting.Product == setting)
        } else {
            MLog.info(TAG, "SdkAdapter initSdk called, not debuggable, use product config")
            true
        }
        SdkAdapter.initSdk(inited)
        MLog.info(TAG, "initYCloudSdk")
    }


    /**
     * Registers the ent core manager with SmallProxy, then registers its service using the app
     * service code and the ordinal of the current service setting.
     */
    internal fun initYYPService() {
        SmallProxy.register2(IEntCoreManagerV2::class.java, EntCoreManagerV2)

        // Dev service codes are loaded only in debuggable builds. It happens before
        // registerService reads serviceApp.
        if (BasicConfig.getInstance().isDebuggable)
            MobileServers.loadDevServiceCode()

        EntCoreManagerV2.registerService(
            MobileServers.serviceApp,
            BaseEnv.instance().svcSetting.ordinal
        )
        MLog.info(TAG, "initYYPService")
    }

    internal fun loadConfigure() {
        // Mock config is read only in debuggable builds; a null parse result leaves the mock core
        // untouched and logs a warning.
        if (BasicConfig.getInstance().isDebuggable) {
            val mockList = XmlParseUtil.parseMockConfig()
            if (mockList != null) {
                CoreFactory.getCore(IMockCore::class.java).mockList = mockList
            } else {
                MLog.warn(TAG, "no load the configure")
            }
        }
    }

    internal fun setCrashReportExtInfo() {
        // The three version keys are added only when versions is non-null; otherwise an empty map
        // goes to CrashReport.
        val map: MutableMap<String, String> = HashMap()
        val versions = Env.getInstance().versions
        MLog.info(TAG, "setCrashReportExtInfo: $versions")
        if (versions != null) {
            map["transvod"] = versions.cdnVersion
            map["thunder"] = versions.thunderVersion
            map["livekit"] = versions.sdkVersion
        }
        CrashReport.addExtInfo(map)
    }

    /**
     * 初始化dart接口
     */
    fun dartsInitialize() {
        // The store receives these six middlewares, in this order, before Darts is initialized.
        YCloudStore.INSTANCE.configureMiddlewares(
            mutableListOf(
                KickoffMiddleware(),
                LoginMiddleware(),
                LogoutMiddleware(),
                UpdateAccountMiddleware(),
                UpdateCurrentAccountMiddleware(),
                UpdateLoginStateMiddleware(),
            )
        )

        // Declared var so a listener result can replace the whole default array.
        var factorys = arrayOf<DartsFactory>(
            `sdkwrapper$$$DartsFactory$$$proxy`(),
            `ycloud$$$DartsFactory$$$proxy`(),
            `channelapi$$$DartsFactory$$$proxy`(),
        )
        // A null listener or a null result keeps the defaults; any non-null result replaces them
        // entirely, even if it is empty.
        val result = listener?.filterFactories(factorys)
        result?.let {
            factorys = it
        }

        //初始化接口层
        DartsApi.init(*factorys)
    }

    /**
     * 退出插件时
     * 清空pluginManager
     */
    override fun terminate(manager: IPluginManager) {
        // Only clears the manager; the init guard is not reset, so a later initialize queues a
        // step whose body returns early.
        mPluginManager = null
    }

    /**
     * 主入口方法
     * action不为空时,初始化或等待ycloud插件初始化完成
     */
    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        //处理传递过来的intent
        intent?.let {
            // Only a non-empty action reaches initOrWait; an empty or null action is just logged.
            val action = it.action
            if (!TextUtils.isEmpty(action)) {
                ParallelInit.initOrWait("plugin_ycloud_init")
            }
            MLog.infoTagged(TAG, "main entry action: %s", action)
        }
    }

    fun pluginManager(): IPluginManager? {
        return mPluginManager
    }


    /**
     * Replaces any earlier listener; null stops callbacks. It affects only steps that run after
     * this call.
     */
    fun setListener(listener: PluginEntryPointActionStepListener?) {
        this.listener = listener
    }

    /**
     * Null until the router injection in doAction assigns it; it is then handed to
     * addPluginRouteMap.
     */
    @JvmField
    var mPluginInitializer: IPluginInitalizer? = null

    /**
     * Holds the latest IP-stack check; each mRunnable run disposes it and replaces it.
     */
    var mNetDisposable: Disposable? = null

    /**
     * Each run cancels the previous check and waits 2 s on the IO scheduler. It then reads the
     * network stack and passes its ordinal to IPv6Manager; on API 21+ it reads again 3 s later and
     * reports only a changed value. Example: ordinal 1 then 2 gives two setUserIpStack calls,
     * while 1 both times gives one.
     */
    val mRunnable = object : Runnable {
        override fun run() {
            mNetDisposable?.dispose()
            MLog.info(TAG,"GslbDns_ update mRunnable")
            mNetDisposable = Observable.just("go")
                .subscribeOn(Schedulers.io())
                .delay(2,TimeUnit.SECONDS)
                .subscribe(Consumer<String> {
                    val ipStack1: Int = NetStackCheck.getNetStack().ordinal
                    MLog.info(TAG, "GslbDns_ update ipStack:$ipStack1")
                    IPv6Manager.getInstance().setUserIpStack(ipStack1.toLong())

                    // The second read happens only on API 21 and above; older devices get a single
                    // report.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Thread.sleep(3000)
                        val ipStack2: Int = NetStackCheck.getNetStack().ordinal
                        if (ipStack1 != ipStack2) {
                            MLog.info(TAG, "GslbDns_ update ipStack again:$ipStack2")
                            IPv6Manager.getInstance().setUserIpStack(ipStack2.toLong())
                        }
                    }
                }, RxUtils.errorConsumer("mNetDisposable"))
        }
    }
}
