/*
 * Single-instance enum that implements the IPluginEntryPoint2 lifecycle for the liveroom package.
 * preInitialize writes the build version into IUnionPluginVersion, hands SVGAParser the IO pool
 * and reports init statistics; initialize runs the PluginBus lookup and dartsInitialize between
 * two RapidBoot calls; postInitialize queues the crash FD setup on YYTaskExecutor and then starts
 * NextPluginLoader. Log calls here use the package-level TAG constant.
 */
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

enum class PluginEntryPoint : IPluginEntryPoint2 {
    INSTANCE;

    override fun preInitialize(manager: IPluginManager?) {
        MLog.info(TAG, "preInitialize start, build number 8.4.9223004-13259")

        // The ?. call leaves the version unset when getDartsNullable finds no IUnionPluginVersion
        // implementation.
        DartsApi.getDartsNullable(IUnionPluginVersion::class.java)?.liveroomVersion = "8.4.9223004-13259"

        SVGAParser.setThreadPoolExecutor(YYTaskExecutor.getIoPool());

        MLog.info(TAG, "logUnionVersion liveRoom:8.4.9223004-13259")
        BDYYSdkInitStatistics.reportInit("600500904", "liveroom", "")
    }

    override fun initialize(manager: IPluginManager) {
        RapidBoot.d.c("@PluginInitialize_liveroom")
        PluginBus.INSTANCE.get()
        dartsInitialize()
        RapidBoot.d.d("@PluginInitialize_liveroom")
    }

    /**
     * Only logs the intent action, and only when it is non-null; activity and parentView are not
     * used.
     */
    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        val action = intent.action
        action?.let {
            MLog.info(TAG, "main entry action: %s", action)
        }
    }

    fun dartsInitialize() {
    }

    override fun postInitialize(manager: IPluginManager?) {
        MLog.info(TAG, "postInitialize")
        // crashFDInit is handed to YYTaskExecutor.execute rather than run inline, and
        // NextPluginLoader.init below does not wait for it.
        YYTaskExecutor.execute(object : Runnable {
            override fun run() {
                crashFDInit()
            }
        })

        NextPluginLoader.init()
    }

    override fun terminate(manager: IPluginManager) {
        // Logs the build string under the literal liveroomEntry tag, which has the same value as
        // TAG.
        MLog.info("liveroomEntry","8.4.9223004-13259")
    }

    private fun crashFDInit() {
        // All four switches come from CommonPref with false or 0 defaults, so nothing is opened
        // unless crash_sdk_fd_detector_enable was stored as true; type and the two flags are
        // logged either way.
        val isFusionOpen = CommonPref.getInstance().getBoolean("crash_sdk_fd_detector_enable", false)
        val isInlineOpen = CommonPref.getInstance().getBoolean("crash_sdk_fd_params_inline", false)
        val isJavaStackOpen = CommonPref.getInstance().getBoolean("crash_sdk_fd_params_javaStack", false)
        val type = CommonPref.getInstance().getInt("crash_sdk_fd_params_type", 0)
        MLog.info("liveroomEntry", "type:" + type + ", isInline:" + isInlineOpen + ", isJavaStack:" + isJavaStackOpen)
        if (isFusionOpen) {
            MLog.info("liveroomEntry","fd is open")
            CrashReport.openFdInfo(type, isInlineOpen, isJavaStackOpen, BasicConfig.getInstance().appContext)
        }
    }
}
