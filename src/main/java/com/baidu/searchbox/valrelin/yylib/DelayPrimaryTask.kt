/*
 * Prepares the app at startup in five numbered stages, plus separate helpers for Glide memory
 * callbacks and environment URIs, timing each group of steps with measureBlock under a fixed
 * label. Stage one builds the YYTaskExecutor thread pools, routing and disk settings. Stage two
 * installs privacy-gated device-ID providers, the HTTP headers and client, and the IPv6 and
 * small-video config. Stage three sets YYStore middlewares and marks privacy allowed, stage four
 * starts A/B tests, and stage five swaps RxJava's schedulers and starts network monitoring, image
 * recycling and hooks. When InitSource.source is 3, the thread pools start small and InitSource
 * listeners grow them once the source changes to 2.
 */
package com.baidu.searchbox.valrelin.yylib

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.searchbox.valrelin.yylib.init.OKFormatInterceptor
import com.baidu.searchbox.valrelin.yylib.init.abtest.AbTestInitHelper
import com.baidu.searchbox.valrelin.yylib.router.UnionPluginRouteFilter
import com.bumptech.glide.Glide
import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.immersion.ImmersionBar
import com.yy.minlib.measureBlock
import com.yy.minlib.init.InitSource
import com.yy.mobile.BaseAPPPackageUtil
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.baseapi.HostExtendInfo
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.baseapi.HostName
import com.yy.mobile.baseapi.HostVersion
import com.yy.mobile.baseapi.UnionVersion
import com.yy.mobile.baseapi.model.action.PrivacyAllowAction
import com.yy.mobile.baseapi.model.store.PrivacyAllowMiddleware
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.baseapi.model.store.YoungModuleMiddleware
import com.yy.mobile.baseapi.smallplayer.SmallVideoPlayerPath
import com.yy.mobile.baseapi.smallplayer.v3.ISmallPlayerDiffCore
import com.yy.mobile.baseapi.smallplayer.v3.ISmallVideoConfig
import com.yy.mobile.baseapi.smallplayer.v3.SmallVideoConfigManager
import com.yy.mobile.baseapi.smallplayer.v3.TransVodIpV6Manager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.disk.IDiskExtraCore
import com.yy.mobile.disk.YYDiskMgr
import com.yy.mobile.host.ab.athipv6.AthIpv6AbTest
import com.yy.mobile.host.utils.rxhook.ComputationSchedulerEx
import com.yy.mobile.host.utils.rxhook.IoSchedulerEx
import com.yy.mobile.host.utils.rxhook.RxSchedulerThreadCore
import com.yy.mobile.http.BaseNetwork
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.config.HttpNetConfigImp
import com.yy.mobile.http.utils.OkhttpFetcher
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.init.PluginInitImpl
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYMemoryAction
import com.yy.mobile.internal.yy2union.YY2UnionDiskAction
import com.yy.mobile.lowend.LowEndModelMgr
import com.yy.mobile.model.Middleware
import com.yy.mobile.rapidboot.RapidBoot
import com.yy.mobile.start.ParallelInit
import com.yy.mobile.ui.utils.MiscUtils
import com.yy.mobile.ui.utils.router.PluginRouteFactory
import com.yy.mobile.util.AppChannelUtil
import com.yy.mobile.util.BaseNetworkUtils
import com.yy.mobile.util.IdentifyIdUtils
import com.yy.mobile.util.NetworkMonitor
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.taskexecutor.RuntimeCompat
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.util.taskexecutor.YYTaskExecutorLogger
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYDiskActionImpl
import com.yy.transvod.player.PlayerOptions
import com.garvato.core.EnvUriSetting
import com.garvato.core.UriProvider
import com.garvato.core.UrlSettings
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap

/**
 * Singleton holding the startup steps; apart from yyTaskInitialized and the InitSource listeners
 * registered by initRx and initYYTaskExecutor, it keeps no state of its own.
 */
object DelayPrimaryTask {

    fun initAppPartOne(application: Application) {
        measureBlock("yylib-initAppPartOne-1") {
            BaseAPPPackageUtil.setPackageName(application.packageName)
            // Expired-file cleanup runs only when an IDiskExtraCore implementation is registered
            // with DartsApi; otherwise the null-safe call skips it.
            DartsApi.getDartsNullable(IDiskExtraCore::class.java)?.autoDeleteExpired(application)
            // OkhttpFetcher is given the interceptor type, not an instance.
            OkhttpFetcher.formatInterceptorClass = OKFormatInterceptor::class.java
            initYYTaskExecutor()
        }
        // initArouter passes YYTaskExecutor.getNormalThreadPool() to ARouter, so it has to follow
        // initYYTaskExecutor in the block above.
        measureBlock("yylib-initAppPartOne-initArouter") {
            initArouter(application)
        }
        measureBlock("yylib-initAppPartOne-HostDisk") {
            // host disk solution
            initHostDisk()
            // initHostDisk has already pushed host-reported sizes into YYDiskMgr through
            // initHostSizeParam by the time initDiskWithConfig is called here.
            initDiskMgr()
            initUnion2YYDisk()
        }
    }

    /**
     * Device-ID providers are installed first; initHttp then builds the shared request headers,
     * including hdid and User-Agent, before RequestManager is initialised.
     */
    fun initAppPartTwo() {
        measureBlock("yylib-initAppPartTwo-MacApi") {
            initMacApi()
            initImeiApi()
        }
        measureBlock("yylib-initAppPartTwo-initHttp") {
            initHttp()
            initTransVodIpV6()
        }

        // The small-video config's isEnabled reads TransVodIpV6Manager, which initTransVodIpV6 set
        // up in the previous block.
        measureBlock("yylib-initAppPartTwo-initSmallVideo") {
            initSmallVideo()
        }
    }

    /**
     * init YYStore
     */
    fun initAppPartThree() {
        measureBlock("yylib-initAppPartThree-YYStore") {
            initYYStore()
        }
    }

    fun initAppPartFour() {
        measureBlock("yylib-initAppPartFour-initAbtest") {
            initAbTest()
        }
    }


    /**
     * The fallback Rx schedulers in initRx wrap the YYTaskExecutor pools that initYYTaskExecutor
     * sized in initAppPartOne.
     */
    fun initAppPartFive() {
        measureBlock("yylib-initAppPartFive-Rx") {
            initRx()
        }
        measureBlock("yylib-initAppPartFive-initMisc") {
            initMisc()
        }
        measureBlock("yylib-initAppPartFive-initImageLoader") {
            initImageLoader()
        }
        measureBlock("yylib-initAppPartFive-initHook") {
            HookHelper.initHook(BasicConfig.getInstance().appContext)
        }
    }

    // Glide clear memory
    fun initGlideClearMemory(application: Application) {
        // Registers one anonymous ComponentCallbacks2 on the application that forwards
        // memory-pressure signals to the Glide singleton; configuration changes are ignored.
        application.registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onConfigurationChanged(newConfig: Configuration) {

            }

            override fun onTrimMemory(level: Int) {
                MLog.info(TAG, "onTrimMemory level:$level")
                // Catching Throwable keeps a Glide failure from escaping the framework callback;
                // it is only logged.
                try {
                    Glide.get(application).onTrimMemory(level)
                } catch (th: Throwable) {
                    MLog.errorWithThrowable(TAG, th)
                }

            }

            override fun onLowMemory() {
                MLog.info(TAG, "onLowMemory")
                try {
                    Glide.get(application).onLowMemory()
                } catch (th: Throwable) {
                    MLog.errorWithThrowable(TAG, th)
                }

            }
        })
    }

    /**
     * Domains are registered on all three environments before one is applied, so whichever setting
     * is chosen already carries them.
     */
    fun initEnvUri() {
        EnvUriSetting.setUriAppType("mobyy")
        EnvUriSetting.Product.setDataDomain("data.3g.app.example")
        EnvUriSetting.Dev.setDataDomain("datadev.3g.app.example")
        EnvUriSetting.Test.setDataDomain("datatest.3g.app.example")

        EnvUriSetting.Product.setIdxDomain("idx.3g.app.example")
        EnvUriSetting.Dev.setIdxDomain("idxdev.3g.app.example")
        EnvUriSetting.Test.setIdxDomain("idxtest.3g.app.example")

        // Product builds always use the Product environment; other builds use whatever
        // EnvUriSetting.getUriSetting() returns. UrlSettings and UriProvider always receive the
        // same setting.
        if (BasicConfig.getInstance().isProductEnt) {
            UrlSettings.applyEnvUri(EnvUriSetting.Product)
            UriProvider.applyEnvironment(EnvUriSetting.Product);
        } else {
            val uriSetting = EnvUriSetting.getUriSetting();
            UrlSettings.applyEnvUri(uriSetting)
            UriProvider.applyEnvironment(uriSetting);
        }
    }

    private fun initMisc() {
        // Installs PluginInitImpl as ParallelInit's init implementation.
        ParallelInit.init = PluginInitImpl
        // network monitor
        NetworkMonitor.getInstance().init(BasicConfig.getInstance().appContext)
        // register network;
        NetworkUtils.registerReceiverSafely(BasicConfig.getInstance().appContext)
        // 沉浸式状态栏
        ImmersionBar.j()
    }

    private fun initDiskMgr() {
        // Passes null and 1 straight through; any host sizes were already set by initHostDisk.
        YYDiskMgr.instance.initDiskWithConfig(null, 1)
    }

    private fun initRx() {
        // Read once here and captured by the listener, so the grown sizes use the CPU count seen
        // at this call.
        val cpuCount = RuntimeCompat.cpuCount()
        // source 3: init from create live, start with small pools and grow them when source becomes 2
        if (InitSource.source == 3) {
            MLog.info(TAG, "initRx init from create live")
            RxSchedulerThreadCore.getIoExecutor().corePoolSize = 4
            RxSchedulerThreadCore.getComputationExecutor().corePoolSize = 2
            InitSource.addListener(object : InitSource.SourceUpdateListener { override fun onSourceChanged(source: Int) {
                if (source == 2) {
                    // Example: with 8 CPUs, the IO core grows from 4 to max(16, 4) = 16 and
                    // computation from 2 to max(8, 2) = 8; with 1 CPU, the floors keep them at 4
                    // and 2. Only core sizes change here; maximum sizes are left as they are.
                    val ioCore = Math.max(2 * cpuCount, 4)
                    val computationCore = Math.max(cpuCount, 2)
                    RxSchedulerThreadCore.getIoExecutor().corePoolSize = ioCore
                    RxSchedulerThreadCore.getComputationExecutor().corePoolSize = computationCore
                }
            } })
        }
        // Both the per-call handler and the init handler are set, so Schedulers.io() and RxJava's
        // default IO scheduler resolve to the same IoSchedulerEx instance.
        if (RxSchedulerThreadCore.isIOThreadOptOpen()) {
            val ioSchedulerEx = IoSchedulerEx()
            RxJavaPlugins.setIoSchedulerHandler { ioSchedulerEx }
            RxJavaPlugins.setInitIoSchedulerHandler { ioSchedulerEx }
            MLog.info(TAG, "replace rxjava IoScheduler ")
        } else {
            // Otherwise, Rx IO work runs on YYTaskExecutor's IO pool through Schedulers.from.
            RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(YYTaskExecutor.getIOThreadPool()) }
            RxJavaPlugins.setInitIoSchedulerHandler { Schedulers.from(YYTaskExecutor.getIOThreadPool()) }
        }

        // Same pattern for computation: one ComputationSchedulerEx shared by both handlers, or the
        // normal pool as the fallback.
        if (RxSchedulerThreadCore.isCpuThreadOptOpen()) {
            var computationSchedulerEx = ComputationSchedulerEx()
            RxJavaPlugins.setComputationSchedulerHandler { computationSchedulerEx }
            RxJavaPlugins.setInitComputationSchedulerHandler { computationSchedulerEx }
            MLog.info(TAG, "replace rxjava cpuScheduler ")
        } else {
            RxJavaPlugins.setComputationSchedulerHandler { Schedulers.from(YYTaskExecutor.getNormalThreadPool()) }
            RxJavaPlugins.setInitComputationSchedulerHandler { Schedulers.from(YYTaskExecutor.getNormalThreadPool()) }
        }

    }

    private fun initSmallVideo() {
        SmallVideoConfigManager.setConfig(object : ISmallVideoConfig {
            override fun getMaxConcurrent(): Int {
                // Any nonzero isMp4sampleFilter gives 1 and zero gives 0; for example, 2 gives 1.
                return if (BasicConfig.getInstance().isMp4sampleFilter != 0) {
                    1
                } else 0
            }

            // Enablement follows TransVodIpV6Manager's IPv6 decision and is evaluated on each
            // call, not at registration.
            override fun isEnabled(): Boolean {
                return TransVodIpV6Manager.getInstance().shouldUseV6()
            }

            override fun getCacheDirectory(): String {
                return SmallVideoPlayerPath.getCacheDirectory()
            }

            override fun applyOptions(option: PlayerOptions, isV6: Boolean) {
                // Option changes are applied only when ISmallPlayerDiffCore is registered with
                // DartsApi; otherwise the call is skipped.
                DartsApi.getDartsNullable(ISmallPlayerDiffCore::class.java)?.applyOptions(option, isV6)
            }
        })
    }

    private fun initTransVodIpV6() {
        TransVodIpV6Manager.getInstance().init(BasicConfig.getInstance().appContext)
        // The callback lets TransVodIpV6Manager ask the AthIpv6AbTest kind whether IPv6 is on at
        // the time it asks, rather than at registration.
        TransVodIpV6Manager.getInstance().setCallback(object : TransVodIpV6Manager.Callback {
            override fun hitV6AbTest(): Boolean {
                return Kinds.get(AthIpv6AbTest::class.java).useIpv6()
            }
        })
    }

    private fun initUnion2YYDisk() {
        // Registers only when no Union2YYMemoryAction is present, so an earlier registration is
        // kept; the registered factory produces a Union2YYDiskActionImpl under the
        // Union2YYMemoryAction key.
        InternalApiBridge.getApi(Union2YYMemoryAction::class.java) ?: let {
            InternalApiBridge.register(Union2YYMemoryAction::class.java) {
                Union2YYDiskActionImpl()
            }
        }
    }

    private fun initYYStore() {
        // Middlewares are configured before the first dispatch below, so both are in place when
        // PrivacyAllowAction(true) is sent.
        YYStore.INSTANCE.configureMiddlewares(
                mutableListOf<Middleware>(
                        YoungModuleMiddleware(),
                        PrivacyAllowMiddleware()
                )
        )
        // 初始化隐私状态
        YYStore.INSTANCE.dispatch(PrivacyAllowAction(true))
    }

    /**
     * Guard for initYYTaskExecutor: it is set true on the first call, after which later calls log
     * and return without rebuilding the pools.
     */
    var yyTaskInitialized = false;

    private fun initYYTaskExecutor() {
        if (yyTaskInitialized) {
            MLog.info(TAG, "initYYTaskExecutor has init")
            return;
        }
        yyTaskInitialized = true
        // The stored union_is_open_thread_opt flag, which defaults to false, switches both the
        // sizing below and whether core threads are prestarted.
        val isOpenThreadOpt =
                CommonPref.getInstance().getBoolean("union_is_open_thread_opt", false)
        MLog.info(TAG, "YYTaskExecutor isOpenThreadOpt:$isOpenThreadOpt")

        // Example with 8 CPUs: a normal device gets 17/17 for IO and 9/9 for the normal pool; a
        // low-end device gets 9/9 for IO and 5/5 (8 / 2 + 1) for the normal pool.
        var cpuCount = RuntimeCompat.cpuCount()
        var ioCoreSize = if (LowEndModelMgr.lowEndModel) cpuCount + 1 else cpuCount * 2 + 1
        var ioMaxSize = if (LowEndModelMgr.lowEndModel) cpuCount + 1 else cpuCount * 2 + 1
        var normalCoreSize = if (LowEndModelMgr.lowEndModel) cpuCount / 2 + 1 else cpuCount + 1
        var normalMaxSize = if (LowEndModelMgr.lowEndModel) cpuCount / 2 + 1 else cpuCount + 1

        // With the option on, core sizes shrink and only the maxima keep headroom. With 8 CPUs, a
        // normal device gets IO 9 core/17 max and normal 5 core/9 max, the normal max reusing
        // ioCoreSize; a low-end device gets 9/9 and 5/5.
        if (isOpenThreadOpt) {
            ioCoreSize = cpuCount + 1
            ioMaxSize = if (LowEndModelMgr.lowEndModel) ioCoreSize else cpuCount * 2 + 1

            normalCoreSize = cpuCount / 2 + 1
            normalMaxSize = if (LowEndModelMgr.lowEndModel) normalCoreSize else ioCoreSize
        }

        // These are the sizes applied now; the computed values stay in the earlier vars for the
        // deferred update.
        var initIoCoreSize = ioCoreSize
        var initIoMaxSize = ioMaxSize
        var initNormalCoreSize = normalCoreSize
        var initNormalMaxSize = normalMaxSize
        // source 3: start with small pools, apply the computed sizes when source becomes 2
        if (InitSource.source == 3) {
            MLog.info(TAG, "YYTaskExecutor init from createLive")
            InitSource.addListener(object : InitSource.SourceUpdateListener { override fun onSourceChanged(source: Int) {
                if (source == 2) {
                    MLog.info(TAG, "YYTaskExecutor update ioCoreSize:$ioCoreSize ioMaxSize:$ioMaxSize normalCoreSize:$normalCoreSize normalMaxSize:$normalMaxSize")
                    // Maximum is raised before core, so core never exceeds maximum during the
                    // update. The listener captures the vars, and none changes after this point,
                    // so it applies the values computed above.
                    YYTaskExecutor.getIOThreadPool().maximumPoolSize = ioMaxSize
                    YYTaskExecutor.getIOThreadPool().corePoolSize = ioCoreSize
                    YYTaskExecutor.getNormalThreadPool().maximumPoolSize = normalMaxSize
                    YYTaskExecutor.getNormalThreadPool().corePoolSize = normalCoreSize
                }
            } })
            // Example: under source 3, every pool starts at 2/2 and jumps to, for example, 17/17
            // and 9/9 once the source becomes 2.
            initIoCoreSize = 2
            initIoMaxSize = 2
            initNormalCoreSize = 2
            initNormalMaxSize = 2
        }
        MLog.info(TAG, "YYTaskExecutor ioCoreSize:$initIoCoreSize ioMaxSize:$initIoMaxSize normalCoreSize:$initNormalCoreSize normalMaxSize:$initNormalMaxSize")
        // withPrestartCoreThreads follows the thread-opt flag, so core threads are started up
        // front only when it is on.
        YYTaskExecutor.createConfigBuilder()
                .withLogger(YYTaskExecutorLogger)
                .withIoCorePoolSize(initIoCoreSize)
                .withIoMaxPoolSize(initIoMaxSize)
                .withNormalCorePoolSize(initNormalCoreSize)
                .withNormalMaxPoolSize(initNormalMaxSize)
                .withTaskExecutorFlag(true)
                .withPrestartCoreThreads(isOpenThreadOpt)
                .applyConfig()
    }

    private fun initAbTest() {
        // Exceptions from A/B initialisation are logged and swallowed, so they do not reach the
        // caller of initAppPartFour.
        try {
            AbTestInitHelper.initAbTest()
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
        }
    }

    private fun initAppChannel() {
        // Called from initHttp before the headers and client are set up.
        AppChannelUtil.setChannelCode("unionAndroid")
    }

    /**
     * host disk solution
     */
    private fun initHostDisk() {
        // Returns early, logging through android.util.Log, when the host has no YY2UnionDiskAction
        // registered or it returns no map.
        var api = InternalApiBridge.getApi(YY2UnionDiskAction::class.java)
        if (api == null) {
            Log.i(TAG, "nodisk action")
            return
        }
        var hostDiskInfo = api?.getDiskLevel()
        if (hostDiskInfo == null) {
            Log.i(TAG, "nodisk result map")
            return
        }
        var totalSizeStr = hostDiskInfo.get("fd_norsize")
        var vipSpaceSizeStr = hostDiskInfo.get("fd_vipsize")
        // A missing level is treated as "0", but the level alone is not enough: both sizes must be
        // non-empty for anything to be applied.
        var levelStr = hostDiskInfo.get("fd_level")
        if (levelStr == null) {
            levelStr = "0"
        }
        // Example: {fd_norsize=1024, fd_vipsize=256} with no fd_level calls
        // initHostSizeParam(1024, 256, 0, 0), passing the same level for both level arguments. If
        // either size is null or empty, nothing is set.
        if (!TextUtils.isEmpty(totalSizeStr) && !TextUtils.isEmpty(vipSpaceSizeStr)) {
            var totalSize =
                    if (totalSizeStr != null) java.lang.Long.parseLong(totalSizeStr) else 0L
            var vipSpaceSize =
                    if (vipSpaceSizeStr != null) java.lang.Long.parseLong(vipSpaceSizeStr) else 0L
            if (levelStr != null) {
                var level: Int = Integer.parseInt(levelStr)
                YYDiskMgr.instance.initHostSizeParam(totalSize, vipSpaceSize, level, level)
                Log.i(
                        TAG,
                        "init host disk param " + totalSize + " " + vipSpaceSize + " " + level
                )
            }
        }
    }

    /**
     * init http.
     */
    private fun initHttp() {
        // The channel code and extra headers are set first, so they are in place before
        // RequestManager is initialised with the config.
        initAppChannel()
        initHttpHeaders()

        val config = HttpNetConfigImp()
        config.setContext(BasicConfig.getInstance().appContext)
        // Relative path, resolved to garvato/http by the config.
        config.setCacheDir("garvato" + File.separator + "http")
        RequestManager.getInstance().init(config)

        MLog.info(TAG, "initHttp")
    }

    private fun initHttpHeaders() {
        // Values are nullable, so a host getter that returns null puts a null value in the map.
        val extraHeaders = HashMap<String, String?>()

        extraHeaders["compAppid"] = AppidPlatform.getSecondaryAppId()
        extraHeaders["stype"] = "1"
        extraHeaders["hostVersion"] = HostVersion.getVersion()
        extraHeaders[UnionVersion.versionKey] = UnionVersion.version
        extraHeaders["hostName"] = HostName.getAppName()
        extraHeaders["hostId"] = HostId.getHostId()
        extraHeaders["hostExtendInfo"] = HostExtendInfo.getExtendInfo()

        // If HiidoSDK throws, the error is logged and the hdid header is left out while the other
        // headers are still set; a null or empty hdid becomes "".
        try {
            val hdid = HiidoSDK.instance().getHdid(BasicConfig.getInstance().appContext)
            extraHeaders["hdid"] = if (TextUtils.isEmpty(hdid)) "" else hdid
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag(TAG, "initHttpHeaders hdid", e)
        }

        val localVer = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext)
        extraHeaders["version"] = localVer.versionString
        // Segments are space-separated name/value pairs; in the APP/ segment, the version string
        // follows the secondary app id directly.
        val userAgent = ("Platform/Android" + Build.VERSION.RELEASE
                + " APP/" + AppidPlatform.getSecondaryAppId() + localVer.versionString
                + " Model/" + Build.MODEL + " Browser/None HostVersion/" + HostVersion.getVersion()
                + " UnionVersion/" + UnionVersion.version
                + " HostName/" + HostName.getAppName()
                + " HostId/" + HostId.getHostId()
                + " HostExtendInfo/" + HostExtendInfo.getExtendInfo())
        extraHeaders["User-Agent"] = userAgent

        MLog.info(TAG, "userAgent = $userAgent")

        // The whole map is handed over in one call, after User-Agent has been added.
        BaseNetwork.setExtraHeaders(extraHeaders)
    }

    private fun initImageLoader() {
        ImageLoader.setupRecycling(-1, -1, false)
    }

    /**
     * init imei.
     */
    private fun initImeiApi() {
        // markStart and markEnd bracket the registration under the "@initTelephonyApi" label for
        // RapidBoot.
        RapidBoot.markStart("@initTelephonyApi")
        TelephonyUtils.setTelephonyApi(object : TelephonyUtils.TelephonyApi {
            override fun getDeviceInfo(): String? {
                return IdentifyIdUtils.getOaid()
            }

            override fun getImsi(context: Context?): String? {
                // Privacy is checked on every call, so getImsi returns "" until privacy is allowed
                // and IdentifyIdUtils.getImei() afterwards; getDeviceInfo and getSimInfo return
                // the OAID and Android ID without that check.
                return if (!MiscUtils.isPrivacyAllowed()) {
                    ""
                } else IdentifyIdUtils.getImei()
            }

            override fun getSimInfo(context: Context?): String? {
                return IdentifyIdUtils.getAndroidId()
            }
        })
        RapidBoot.markEnd("@initTelephonyApi")

        MLog.info(TAG, "initImeiApi")
    }

    /**
     * init mac.
     */
    private fun initMacApi() {
        // macEnabled is a snapshot of privacy at init time, whereas getMac below re-checks privacy
        // on each call.
        BaseNetworkUtils.macEnabled = MiscUtils.isPrivacyAllowed()
        NetworkUtils.setNetWorkApi(object : BaseNetworkUtils.NetWorkApi {
            override fun getMac(context: Context?): String {
                if (!MiscUtils.isPrivacyAllowed()) {
                    return ""
                }
                val mac = HiidoSDK.instance().getMac(BasicConfig.getInstance().appContext)
                // A null or empty MAC from HiidoSDK is turned into "", so this non-null override
                // never returns null.
                return if (TextUtils.isEmpty(mac)) {
                    ""
                } else mac
            }
        })

        MLog.info(TAG, "initMacApi")
    }

    private fun getProcessName(application: Application): String? {
        val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Returns null if the system reports no running processes or none with this pid;
        // otherwise, it returns the name of the entry whose pid matches the current process.
        val runningApps = am.runningAppProcesses ?: return null
        val pid = Process.myPid()
        for (procInfo in runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName
            }
        }
        return null
    }

    const val TAG = "PrimaryTask"

    private fun initArouter(application: Application) {
        // ARouter 内部任务使用 normal 线程池调度
        ARouter.setExecutor(YYTaskExecutor.getNormalThreadPool())
        ARouter.init(application)
        // Debug builds get ARouter debug mode, logging and stack traces; other builds get logging
        // only.
        if (BasicConfig.getInstance().isDebuggable) {
            ARouter.openDebug()
            ARouter.openLog()
            ARouter.printStackTrace()
        } else {
            ARouter.openLog()
        }
        // The plugin route filter is set on PluginRouteFactory after ARouter has been initialised.
        PluginRouteFactory.INSTANCE.setPluginRouteFilter(UnionPluginRouteFilter())
        MLog.info(TAG, "initArouter")
    }
}
