/*
 * Runs the plugin's start-up through one enum instance and its IPluginEntryPoint2 overrides.
 * preInitialize blocks its caller while two named syncInit levels do the set-up: dependency
 * factories, the plugin updater, the app environment, routing, crash and performance hooks, the
 * native library copy, and callbacks for host info, toasts and player subprocess statistics.
 * postInitialize blocks for one more level, then starts further monitoring and cores on an IO
 * coroutine without waiting for it. Timers opened in preInitialize close in postInitialize, so the
 * two must run in that order.
 */
package com.baidu.searchbox.valrelin.yylib

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.template.IPluginInitalizer
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.searchbox.valrelin.entrance.nps.util.FileUtils
import com.baidu.searchbox.valrelin.unionyylib.PluginBus
import com.baidu.searchbox.valrelin.yylib.init.PerfSdkIniter
import com.baidu.searchbox.valrelin.yylib.init.config.EntrancePublessConfig
import com.baidu.searchbox.valrelin.yylib.log.PMLogger
import com.baidu.searchbox.valrelin.yylib.pluginmanager.NpsPluginUpdater
import com.yanzhenjie.permission.AndPermission
import com.yy.android.small.pluginbase.IPluginEntryPoint2
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`unionyylib$$$DartsFactory$$$proxy`
import com.yy.booster.httz.YocksMonitor
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.minlib.CompletionTest
import com.yy.minlib.measureBlock
import com.yy.minlib.syncInit
import com.yy.minlib.ath.subprocess.TransvodSubProcessConfig
import com.yy.mobile.baseapi.HostExtendInfo
import com.yy.mobile.basemedia.basemediadeversityapi.api.IVssOptConfigCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.core.FrameworkDartFactoryInject
import com.yy.mobile.core.union.IUnionPluginVersion
import com.yy.mobile.crash.CrashKoomABTest
import com.yy.mobile.crash.core.CrashSdkHelper
import com.yy.mobile.demo.IMainDemoFunctionCore
import com.yy.mobile.encrypt.EncryptManager
import com.yy.mobile.framework.unionapi.ICommonHandlerThread
import com.yy.mobile.homeapi.unionhomeapi.factory.HomeapiunionDartFactoryInject
import com.yy.mobile.init.HpInitManager
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionDeviceInfoAction
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.plugin.manager.PluginUpdateProxy
import com.yy.mobile.rapidboot.RapidBoot
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.dns.NetStackCheck
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.rx.YYDispatchers
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.transvod.preference.OnSubprocessStatistics
import com.yy.transvod.preference.Preference
import com.garvato.core.CoreFactory
import com.garvato.core.forebackground.IAppForeBackground
import com.garvato.core.taltetia.ITaltetiaCore
import com.mobile.env.EnvCtr
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mobile.yy.com.kinds.rxjava.KindsObservable
import tv.athena.util.toast.IToastInterceptor
import tv.athena.util.toast.ToastUtil

enum class PluginEntryPoint : IPluginEntryPoint2 {
    INSTANCE;

    /**
     * Holds the current CrashKoomABTest subscription; initCrashkoomABTest disposes it before
     * replacing it, so repeated calls leave at most one live subscription.
     */
    @JvmField
    var kindsObservableDisposable: Disposable? = null
    /**
     * Set by ARouter injection during preInitialize level 2; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var initalizer: IPluginInitalizer

    /**
     * 将 yylib 插件的 libhydra.so 复制到其他插件目录
     */
    private fun checkHydraSo(context: Context) {
        // The source is libhydra.so in the yylib plugin's lib directory; it is copied into the
        // entrance and live plugin directories, and each target is checked on its own.
        val libYylibHydraSo = File(FileUtils.getPluginLibDir(context, APP_ID_YYLIB), LIB_HYDRA_SO_NAME)
        loadHydraSo(libYylibHydraSo, File(FileUtils.getPluginLibDir(context, APP_ID), LIB_HYDRA_SO_NAME))
        loadHydraSo(libYylibHydraSo, File(FileUtils.getPluginLibDir(context, APP_ID_LIVE_NPS), LIB_HYDRA_SO_NAME))
    }

    /**
     * 是否开启vss线程优化
     */
    private fun fetchVssConfig() {
        val reportInvoke = "union_is_open_thread_opt"
        val isDegradeOpen = DartsApi.getDartsNullable(IVssOptConfigCore::class.java).isDegraded()
        val k = "vss_thread_opt_config_open"
        // The switch defaults to true when it was never written, so only an explicitly stored
        // false turns it off.
        val kv = CommonPref.getInstance().getBoolean(k, true)
        MLog.info("TeldaFenLibEntry", "fetchVssConfig isDegradeOpen:$isDegradeOpen" + " vssConfigOpen:$kv")
        /**
         * kv默认开启
         */
        val isOpen = isDegradeOpen && kv
        // The result is stored under a different key from the one read. For example, degraded true
        // with the switch unset stores true, while a stored false switch stores false whatever the
        // degrade result.
        CommonPref.getInstance().putBoolean(reportInvoke, isOpen)
    }

    private fun initCrashkoomABTest() {
        MLog.info("TeldaFenLibEntry", "CrashKoomABTest start")
        // Disposing first drops any earlier pending result, so only the latest subscription
        // applies memory monitoring.
        kindsObservableDisposable?.dispose()
        kindsObservableDisposable = KindsObservable.kindSingle(CrashKoomABTest::class.java)
            .subscribe({ test ->
                MLog.info("TeldaFenLibEntry", "CrashKoomABTest rsp end")
                // A null test object is skipped, and errors are only logged.
                test?.applyMemoryMonitoring()
            }, {
                MLog.errorWithThrowable("TeldaFenLibEntry", it)
            })
    }

    private fun initToastInterceptor() {
        // Replaces ToastUtil's display: every message from either overload is shown as a long
        // Toast on the main thread with the app context, ignoring the passed context, gravity,
        // offsets and duration.
        ToastUtil.setInterceptor(object : IToastInterceptor {
            override fun intercept(context: Context, message: String, gravity: Int, xOffset: Int, yOffset: Int, duration: Int): Boolean {
                YYTaskExecutor.postToMainThread {
                    Toast.makeText(BasicConfig.getInstance().appContext, message, Toast.LENGTH_LONG).show()
                }
                // Returns true right after posting, before the toast has appeared.
                return true
            }

            override fun intercept(context: Context, message: String, duration: Int): Boolean {
                YYTaskExecutor.postToMainThread {
                    Toast.makeText(BasicConfig.getInstance().appContext, message, Toast.LENGTH_LONG).show()
                }
                return true
            }
        })
    }

    private fun loadHydraSo(libYylibHydraSo: File, libBaseHydraSo: File) {

        // Skips the copy when the source exists and the target is non-empty. File.length is 0 for
        // a missing file, so a missing or empty target falls through to delete and copy.
        if (libYylibHydraSo.exists() && libBaseHydraSo.length() > 0) {
            Log.i("TeldaFenLibEntry", "hydra.so exists")
            return
        }

        try {
            // File.delete returns false rather than throwing for a missing file, so the catch only
            // covers errors such as a SecurityException.
            libBaseHydraSo.delete()
        } catch (e: Exception) {
            Log.w("TeldaFenLibEntry", "delete hydra old link fail")
        }

        // The copy result is only logged and not retried.
        val isSuccess = FileUtils.copyFile(libYylibHydraSo, libBaseHydraSo)

        Log.i("TeldaFenLibEntry", "copy hydra to ${libBaseHydraSo.name} success:$isSuccess")
    }

    /**
     * currentTime must be a System.currentTimeMillis() value; a start of 1000 read at 1250 logs
     * cost: 250.
     */
    private fun logTaskCost(tag: String, currentTime: Long) {
        val thread = Thread.currentThread()
        val threadName = thread.name

        Log.d(
            "CompletionTest",
            "async task for $tag, " +
                    "current thread name: $threadName, " +
                    "cost: ${System.currentTimeMillis() - currentTime}"
        )
    }

    companion object {
        /**
         * Package names passed to FileUtils.getPluginLibDir to find each plugin's lib directory.
         */
        private const val APP_ID = "com.baidu.searchbox.valrelin.entrance"
        private const val APP_ID_YYLIB = "com.baidu.searchbox.valrelin.yylib"
        private const val APP_ID_LIVE_NPS = "com.baidu.searchbox.livenps"
        private const val LIB_HYDRA_SO_NAME = "libhydra.so"
    }

    /**
     * 托管进程统计上屏回调
     */
    private fun transvodSubprocessStat() {
        // When subprocess playback is off, no callback is registered, so nothing is reported.
        if (!TransvodSubProcessConfig.isUseSubProcess()) {
            MLog.info("TeldaFenLibEntry", "ignored transvodSubprocessStat")
            return
        }
        Preference.setSubprocessStatisticsCallback(object : OnSubprocessStatistics {
            override fun onStatistics(type: Int, statistics: String?) {
                MLog.info("TeldaFenLibEntry", "[xyj][onStatistics]type=$type,p1=$statistics")
                val data = HashMap<String, String>()
                // Only type 1 is reported. statistics is read as "k=v&k=v". For example,
                // "playercnt=2&crashcnt=0&bad" gives {playercnt=2, crashcnt=0}. Pieces without
                // exactly one '=' are dropped, and a repeated key keeps its last value.
                if (type == 1) {
                    statistics?.split("&".toRegex())?.toTypedArray()?.forEach { s: String ->
                        val kv = s.split("=".toRegex()).toTypedArray()
                        if (kv.size == 2) {
                            data[kv[0]] = kv[1]
                        }
                    }
                    MLog.info("TeldaFenLibEntry", "[xyj][onStatistics]type=$type,data=$data")
                    // 字段映射匹配
                    val p = Property()
                    // Lookups are case-sensitive and use these exact spellings, some lower case
                    // and some camel case. An absent key is sent as an empty string, so all ten
                    // properties are always present.
                    val frontGround = data["frontground"]
                    p.putString("key4", frontGround ?: "")

                    val playerCnt = data["playercnt"]
                    p.putString("key2", playerCnt ?: "")

                    val playTask = data["playtask"]
                    p.putString("key3", playTask ?: "")

                    val crashCnt = data["crashcnt"]
                    p.putString("key6", crashCnt ?: "")

                    val downloadClient = data["downloadclient"]
                    p.putString("key7", downloadClient ?: "")

                    val crashReason = data["crashReason"]
                    p.putString("key1", crashReason ?: "")

                    val downloadTask = data["downloadTask"]
                    p.putString("key8", downloadTask ?: "")

                    val fail2Main = data["fail2Main"]
                    p.putString("key5", fail2Main ?: "")

                    val rctCrashCnt = data["rctCrashCnt"]
                    p.putString("key9", rctCrashCnt ?: "")

                    val liveTask = data["livetask"]
                    p.putString("key10", liveTask ?: "")

                    //上报hiido
                    HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "52002", "0075", p)
                }
            }
        })
    }

    fun dartsInitialize() {
        // Registers the generated Darts factory; debug builds register a second new instance.
        DartsApi.init(*arrayOf(`unionyylib$$$DartsFactory$$$proxy`()))
        if (BasicConfig.getInstance().isDebuggable) {
            DartsApi.init(*arrayOf<DartsFactory>(`unionyylib$$$DartsFactory$$$proxy`()))
        }
    }

    override fun initialize(manager: IPluginManager) {
        // Starts and immediately stops the same timer, so this step records almost no time.
        CompletionTest.startTiming("yylib-Init")
        CompletionTest.stopTiming("yylib-Init")
    }

    override fun preInitialize(pluginManager: IPluginManager?) {
        // yylib-InitTotal opens here and closes only at the end of postInitialize.
        CompletionTest.startTiming("yylib-InitTotal")
        CompletionTest.startTiming("yylib-InitPre")
        MLog.info("TeldaFenLibEntry", "preInitialize start, build number 8.4.9223004-14963")
        RapidBoot.tag("@PluginPreInitialize_unionyylib")
        // RxJava errors that no subscriber can receive go to the log instead of RxJava's default,
        // which passes them to the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler {
            MLog.errorWithThrowableTag(
                "TeldaFenLibEntry",
                "RxJavaPlugins onError",
                it
            )
        }
        // runBlocking holds the calling thread until both levels finish, so preInitialize returns
        // only after all set-up.
        runBlocking {
            // Level 1 registers the framework and home dependency factories, the plugin updater
            // and foreground/background callbacks; level 2 starts only after this call returns.
            syncInit(
                "yylib-level-1",
                {
                    measureBlock("yylib-FrameworkDartFactoryInject") {
                        FrameworkDartFactoryInject.INSTANCE.init()
                    }
                    measureBlock("yylib-HomeapiunionDartFactoryInject") {
                        HomeapiunionDartFactoryInject.INSTANCE.init()
                    }
                },
                {
                    measureBlock("yylib-PluginUpdateProxy") {
                        PluginUpdateProxy.initialize(NpsPluginUpdater())
                    }
                    measureBlock("yylib-initApp-initEnv") {
                        DelayPrimaryTask.initEnvUri()
                        val ig = IAppForeBackground.getInstance()
                        // The app context from SmallProxy must be an Application, or the cast
                        // throws ClassCastException.
                        ig.registerCallbacks(SmallProxy.getApplicationContext2() as Application)
                    }
                }
            )
            // The same tag is written again after level 2, bracketing the app set-up.
            RapidBoot.tag("@DelayPrimaryTask_unionyylib")
            CompletionTest.startTiming("yylib-initApp")
            syncInit(
                "yylib-level-2",
                {
                    DelayPrimaryTask.initAppPartOne(SmallProxy.getApplicationContext2() as Application)
                    measureBlock("yylib-Init-ARouter") {
                        // inject must come first: it fills the lateinit initalizer that the next
                        // line reads.
                        ARouter.getInstance().inject(this@PluginEntryPoint)
                        ARouter.getInstance().addPluginRouteMap(this@PluginEntryPoint.initalizer)
                    }
                    measureBlock("yylib-Init-PluginBus") {
                        PluginBus.INSTANCE.get()
                        dartsInitialize()
                    }
                },
                {
                    DelayPrimaryTask.initAppPartTwo()
                    PerfSdkIniter.initPerfSdk(SmallProxy.getApplicationContext2() as Application)
                },
                {
                    // The A/B client starts once the store has the privacy state.
                    DelayPrimaryTask.initAppPartThree()
                    DelayPrimaryTask.initAppPartFour()
                },
                {
                    DelayPrimaryTask.initAppPartFive()
                    // Records this plugin's version in the shared IUnionPluginVersion; it matches
                    // the build number logged at start.
                    DartsApi.getDartsNullable(IUnionPluginVersion::class.java).yylibVersion = "8.4.9223004-14963"
                    EncryptManager.init()
                    // The !! throws NullPointerException if the app context is null.
                    checkHydraSo(SmallProxy.getApplicationContext2()!!)
                    // Both callbacks return an empty string when the login or device API is not
                    // registered or returns null, so callers never get null.
                    HostExtendInfo.setCallBack(object : HostExtendInfo.HostExtendInfoCallBak {
                        override fun getBdUid(): String {
                            val api = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
                            if (api != null) {
                                return api.getOpenId() ?: ""
                            }
                            return ""
                        }

                        override fun getCuid(): String {
                            val action = InternalApiBridge.getApi(YY2UnionDeviceInfoAction::class.java)
                            if (action != null) {
                                return action.getCUid() ?: ""
                            }
                            return ""
                        }
                    })
                    measureBlock("yylib-Init-transvodSubprocessStat") {
                        // Installed together with the statistics callback under one timing label.
                        initToastInterceptor()
                        transvodSubprocessStat()
                    }
                }
            )
            MLog.info("TeldaFenLibEntry", "initApp success!")
            CompletionTest.stopTiming("yylib-initApp")
            RapidBoot.tag("@DelayPrimaryTask_unionyylib")
        }
        RapidBoot.tag("@PluginPreInitialize_unionyylib")
        CompletionTest.stopTiming("yylib-InitPre")
    }

    override fun postInitialize(pluginManager: IPluginManager?) {
        // Assumes preInitialize ran first, because yylib-InitTotal, which is opened there, closes
        // here.
        CompletionTest.startTiming("yylib-InitPost")
        runBlocking {
            // One level whose blocks start home init, config and the VSS switch, and next-plugin
            // loading; runBlocking waits for them before the timers stop.
            syncInit(
                "level_post",
                {
                    measureBlock("yylib-InitPost-HpInitManager") {
                        HpInitManager.INSTANCE.startAsyncInit()
                    }
                    measureBlock("yylib-InitPost-EntrancePublessConfig") {
                        EntrancePublessConfig.init()
                    }
                    measureBlock("yylib-InitPost-fetchVssConfig") {
                        fetchVssConfig()
                    }
                },
                {
                    measureBlock("yylib-InitPost-NextPluginLoader") {
                        NextPluginLoader.init()
                    }
                }
            )
        }
        CompletionTest.stopTiming("yylib-InitPost")
        CompletionTest.stopTiming("yylib-InitTotal")
        // Launched after the timers stop, so this work is not counted in InitPost or InitTotal.
        // The scope is not kept, so postInitialize returns at once and nothing here cancels the
        // job.
        CoroutineScope(YYDispatchers.ioDispatcher).launch {
            measureBlock("yylib-async") {
                measureBlock("yylib-async-initANR") {
                    CrashSdkHelper.startMonitoring(SmallProxy.getApplicationContext2())
                }
                measureBlock("yylib-async-NetStackCheck") {
                    NetStackCheck.initNetStack()
                }
                measureBlock("yylib-async-ABTest") {
                    // The subscription made here is kept in kindsObservableDisposable.
                    initCrashkoomABTest()
                }
                measureBlock("yylib-async-IMainDemoFunctionCore") {
                    CoreFactory.getCore(IMainDemoFunctionCore::class.java)
                }
                measureBlock("yylib-async-other") {
                    CoreFactory.getCore(IMainDemoFunctionCore::class.java)
                    EnvCtr.getEnvCtr().init()
                    val qosHandler =
                        DartsApi.getDartsNullable(ICommonHandlerThread::class.java)
                    YocksMonitor
                        .startHandlerThread(qosHandler?.getQosHandlerThread())
                    CoreFactory.getCore(ITaltetiaCore::class.java).start()
                }
                AndPermission.a(PMLogger())
                measureBlock("yylib-async-initGlideClearMemory") {
                    DelayPrimaryTask.initGlideClearMemory(SmallProxy.getApplicationContext2() as Application)
                }
            }
        }
    }

    /**
     * Nothing is torn down: the subscription and the registered callbacks stay in place.
     */
    override fun terminate(manager: IPluginManager) {
    }

    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        // Only logs the action; a null action logs nothing, and the activity and view are not
        // used.
        val s = intent.action
        if (s != null) {
            MLog.infoTagged("TeldaFenLibEntry", "main entry action: %s", s)
        }
    }
}
