/*
 * Control-group variant that first turns Java OOM monitoring off, then turns it back on only when
 * BuildConfig.isOpenKoom is true, so that build flag overrides the control setting.
 */
package com.yy.mobile.crash

import android.app.Application
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.framework.BuildConfig
import com.yy.mobile.util.log.MLog
import com.yy.sdk.crashreport.CrashReport

class CrashKoomABTest2 : CrashKoomABTest() {

    override fun getName(): String {
        return "对照组"
    }

    override fun applyMemoryMonitoring() {
        MLog.info(TAG, "turn off memory monitoring")
        // This close call sits outside any try block, so an exception here reaches the caller and
        // the isOpenKoom check never runs.
        CrashReport.closeJavaOom()

        if (BuildConfig.isOpenKoom) {
            try {
                MLog.info(TAG, "turn on memory monitoring for isOpenKoom")

                val config = BasicConfig.getInstance()
                CrashReport.openJavaOom(config.appContext as Application, true)
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "turn on memory monitoring error for isOpenKoom", e)
            }
        }
    }
}
