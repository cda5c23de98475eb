package com.baidu.searchbox.valrelin.liveroom

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.opensource.svgaplayer.SVGAParser
import com.yy.android.small.pluginbase.IPluginEntryPoint2
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.core.union.IUnionPluginVersion
import com.yy.mobile.rapidboot.RapidBoot
import com.yy.mobile.report.BDYYSdkInitStatistics
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.sdk.crashreport.CrashReport

/**
 * Single-value enum, so INSTANCE is the one entry-point object for this plugin.
 */
enum class PluginEntryPoint : IPluginEntryPoint2 {
    INSTANCE;

    override fun preInitialize(manager: IPluginManager?) {
        MLog.c(TAG, "preInitialize start, build number 8.4.9223004-13259")

        DartsApi.getDartsNullable(IUnionPluginVersion::class.java).i("8.4.9223004-13259")

        SVGAParser.setThreadPoolExecutor(YYTaskExecutor.k());

        MLog.c(TAG, "logUnionVersion liveRoom:8.4.9223004-13259")
        BDYYSdkInitStatistics.h.a("600500904", "liveroom", "")
    }

    override fun initialize(manager: IPluginManager) {
        // The c and d calls bracket initialisation under the same label; steps added here belong
        // between them.
        RapidBoot.d.c("@PluginInitialize_liveroom")
        // Called for its side effect; the returned value is discarded.
        PluginBus.get()
        dartsInitialize()
        RapidBoot.d.d("@PluginInitialize_liveroom")
    }

    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        val action = intent.action
        // Intents without an action log nothing.
        action?.let {
            MLog.e(TAG, "main entry action: %s", action)
        }
    }

    fun dartsInitialize() {
    }

    override fun postInitialize(manager: IPluginManager?) {
        MLog.c(TAG, "postInitialize")
        // crashFDInit is handed to YYTaskExecutor.a rather than run inline, and
        // NextPluginLoader.init below does not wait for it.
        YYTaskExecutor.a(object : Runnable {
            override fun run() {
                crashFDInit()
            }
        })

        NextPluginLoader.init()
    }

    override fun terminate(manager: IPluginManager) {
        MLog.c("liveroomEntry","8.4.9223004-13259")
    }

    private fun crashFDInit() {
        // All four settings fall back to false or 0 when absent; only this first one decides
        // whether openFdInfo is called, the other three are just passed through.
        val isFusionOpen = CommonPref.c().a("crash_sdk_fd_detector_enable", false)
        val isInlineOpen = CommonPref.c().a("crash_sdk_fd_params_inline", false)
        val isJavaStackOpen = CommonPref.c().a("crash_sdk_fd_params_javaStack", false)
        val type = CommonPref.c().a("crash_sdk_fd_params_type", 0)
        MLog.c("liveroomEntry", "type:" + type + ", isInline:" + isInlineOpen + ", isJavaStack:" + isJavaStackOpen)
        if (isFusionOpen) {
            MLog.c("liveroomEntry","fd is open")
            CrashReport.openFdInfo(type, isInlineOpen, isJavaStackOpen, BasicConfig.getInstance().appContext)
        }
    }
}
