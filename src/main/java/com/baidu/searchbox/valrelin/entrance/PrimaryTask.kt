package com.baidu.searchbox.valrelin.entrance

import android.app.Application
import com.baidu.searchbox.valrelin.entrance.init.hiido.HiidoManager
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.crash.CrashSdkWrapper
import com.yy.mobile.util.AppProcessHelperUtils
import com.yy.mobile.util.activity.YYActivityLifeCallbackWrapper
import com.yy.mobile.util.log.MLog
import tv.athena.util.RuntimeInfo

/**
 * The entrance plug-in's start-up steps, called in order from PluginEntryPoint.preInitialize
 * (startCore first) and closed by finishSteps in postInitialize.
 */
class PrimaryTask {
    companion object {
        private const val TAG = "PrimaryTask"
        private val doneSteps = mutableListOf<String>()
        private var app: Application? = null
        @Volatile
        private var finished = false

        private fun step(name: String) {
            synchronized(doneSteps) { doneSteps.add(name) }
            MLog.info(TAG, "step $name")
        }

        fun steps(): List<String> = synchronized(doneSteps) { doneSteps.toList() }

        /**
         * Sets the context and directories every later step reads through BasicConfig, starts the file log, and has the
         * activity callbacks recorded until the plug-ins' start hands them on (HpInitManager's postCacheRunnable).
         */
        fun startCore(application: Application) {
            app = application
            BasicConfig.getInstance().setAppContext(application)
            BasicConfig.getInstance().setRootDir()
            BasicConfig.getInstance().setConfigDir()
            BasicConfig.getInstance().setLogDir()
            // The log files go where BasicConfig keeps the logs (LogManager and the crash report read them there).
            MLog.initialize(BasicConfig.getInstance().logDirPath, MLog.LogOptions())
            YYActivityLifeCallbackWrapper.INSTANCE.init(application)
            step("startCore")
        }

        /** Starts the crash report for this process, before initAnalytics gives it the user. */
        fun initMonitor(application: Application) {
            CrashSdkWrapper().initialize(application, AppProcessHelperUtils.getProcessName(application))
            step("initMonitor")
        }

        /** Launches the statistics SDK with the entrance's settings (HiidoManager.init). */
        fun initAnalytics(application: Application) {
            HiidoManager.init(application)
            step("initAnalytics")
        }

        /** The runtime info the athena utilities read (app context, package). */
        fun initCore(application: Application) {
            RuntimeInfo.appContext(application).packageName(application.packageName)
            step("initCore")
        }

        fun finishSteps() {
            step("finishSteps")
            finished = true
        }

        fun isInitSuccess(): Boolean = finished

        fun getHdid(): String? = app?.let { HiidoSDK.instance().getHdid(it) }
    }
}
