/*
 * Experiment-group variant whose applyMemoryMonitoring always tries to switch Java OOM monitoring
 * on through CrashReport, logging any failure instead of throwing it.
 */
package com.yy.mobile.crash

import android.app.Application
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.yy.sdk.crashreport.CrashReport

open class CrashKoomABTest1 : CrashKoomABTest() {

    override fun getName(): String {
        return "实验组"
    }

    override fun applyMemoryMonitoring() {
        try {
            MLog.info(TAG, "turn on memory monitoring")

            val config = BasicConfig.getInstance()
            // The cast needs the app context to be an Application; a ClassCastException is caught
            // below and only logged.
            CrashReport.openJavaOom(config.appContext as Application, true)
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag(TAG, "turn on memory monitoring error", e)
        }
    }
}
