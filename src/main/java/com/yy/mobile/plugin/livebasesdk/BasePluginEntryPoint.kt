/*
 * Starts the livebasesdk plug-in. initialize() adds a ParallelInit step, and that step's doAction
 * runs init(). init() registers kinds, brings up the Darts API services and injects web methods.
 * It then initializes ARouter with the web view and photo pick routes and pulls the web blacklist.
 * An optional listener, set through setListener, is called around these steps and may change the
 * Darts factory list. It is read only when init() runs, so it must be set before then. terminate
 * does nothing and mainEntry only logs the intent.
 */
package com.yy.mobile.plugin.livebasesdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.main.kinds.KindsManager
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`livebasesdk$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`livebasesdkapi$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`webviewbiz$$$DartsFactory$$$proxy`
import com.yy.minlib.measureBlock
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.photopick.PhotoPickRoute
import com.yy.mobile.plugin.PluginEntryPointActionStepListener
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter
import com.yy.mobile.rapidboot.RapidBoot
import com.yy.mobile.start.InitStep
import com.yy.mobile.start.ParallelInit
import com.yy.mobile.ui.webviewutil.WebConfig
import com.yy.mobile.util.log.MLog
import com.yy.mobile.webviewbiz.WebviewBizRoute
import com.yy.mobile.webviewbiz.YYWebMethodInit

object BasePluginEntryPoint : IPluginEntryPoint {
    /**
     * Set by a wrapping entry point; while null, init() skips every callback and dartsInitialize
     * keeps its three default factories.
     */
    private var listener: PluginEntryPointActionStepListener? = null

    /**
     * 初始化
     */
    private fun init() {
        RapidBoot.startTiming("@PluginInitialize_livebasesdk")
        KindsManager.registerModuleArray(BuildConfig.kinds)
        PluginBus.INSTANCE.get()

        // onPrepare fires before dartsInitialize and onComplete right after, so services from
        // these factories are not yet registered when onPrepare runs.
        listener?.onPrepare()
        dartsInitialize()
        listener?.onComplete()

        YYWebMethodInit.inject()

        // The plug-in timing stops here, so ARouter setup and the blacklist pull are not counted
        // in it; ARouter gets its own timing.
        RapidBoot.stopTiming("@PluginInitialize_livebasesdk")

        initArouter()

        WebConfig.getInstance().pullBlackList()

        listener?.onExecute()
    }

    private fun initArouter() {
        RapidBoot.startTiming("ARouter")
        // The cast requires appContext to be an Application; the webview and photo pick routes are
        // injected only after ARouter.init.
        ARouter.init(BasicConfig.getInstance().appContext as Application)
        // 初始化webview的router注入
        WebviewBizRoute.INSTANCE.injectRoute()
        PhotoPickRoute.INSTANCE.injectRoute()
        RapidBoot.stopTiming("ARouter")
    }

    override fun initialize(iPluginManager: IPluginManager?) {
        ParallelInit.addStep(object : InitStep() {
            override fun doAction() {
                MLog.info(ENTRY_LOG_TAG, "doAction")
                measureBlock(
                    "livebasesdk-base-Init"
                ) { init() }
            }

            override fun getPluginDomain(): String {
                return BasePluginEntryPoint::class.java.name
            }

            override fun getDescription(): String {
                return "plugin_livebasesdk_init"
            }
        })
    }

    override fun terminate(iPluginManager: IPluginManager?) {

    }

    override fun mainEntry(intent: Intent?, activity: Activity?, viewGroup: ViewGroup?) {
        MLog.info(ENTRY_LOG_TAG, "main entry intent:$intent")
    }

    fun setListener(listenerAdapter: PluginEntryPointActionStepListenerAdapter) {
        this.listener = listenerAdapter
    }

    /**
     * 初始化API服务
     */
    fun dartsInitialize() {
        var factorys = arrayOf<DartsFactory>(
            `livebasesdk$$$DartsFactory$$$proxy`(),
            `webviewbiz$$$DartsFactory$$$proxy`(),
            `livebasesdkapi$$$DartsFactory$$$proxy`()
        )
        if (listener != null) {
            // With the livebasesdk PluginEntryPoint's listener, the three factories become four,
            // with the union impl last, and DartsApi.init receives all four.
            factorys = listener!!.filterFactories(factorys)
        }
        DartsApi.init(*factorys)
    }
}
