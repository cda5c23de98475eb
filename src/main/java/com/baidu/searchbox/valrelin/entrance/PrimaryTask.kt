package com.baidu.searchbox.valrelin.entrance

import android.app.Application
import com.baidu.searchbox.valrelin.entrance.init.hiido.HiidoManager
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog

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

        fun initNetwork(application: Application) {
            app = application
            step("initNetwork")
        }

        /** Sets the context and directories every later step reads through BasicConfig, and starts the file log. */
        fun startCore(application: Application) {
            app = application
            BasicConfig.getInstance().setAppContext(application)
            BasicConfig.getInstance().setRootDir()
            BasicConfig.getInstance().setConfigDir()
            BasicConfig.getInstance().setLogDir()
            // The log files go where BasicConfig keeps the logs (LogManager and the crash report read them there).
            MLog.initialize(BasicConfig.getInstance().logDirPath, MLog.LogOptions())
            step("startCore")
        }

        fun initMonitor(application: Application) = step("initMonitor")

        /** Launches the statistics SDK with the entrance's settings (HiidoManager.init). */
        fun initAnalytics(application: Application) {
            HiidoManager.init(application)
            step("initAnalytics")
        }

        fun prepareSteps() = step("prepareSteps")

        fun releaseSteps() = step("releaseSteps")

        fun flushSteps() = step("flushSteps")

        fun initCore(application: Application) = step("initCore")

        fun initStorage(application: Application) = step("initStorage")

        fun initBridge(application: Application) = step("initBridge")

        fun finishSteps() {
            step("finishSteps")
            finished = true
        }

        fun isInitSuccess(): Boolean = finished

        fun getHdid(): String? = app?.let { HiidoSDK.instance().getHdid(it) }
    }
}
