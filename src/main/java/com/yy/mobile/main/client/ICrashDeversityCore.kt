/*
 * Declares a flavor-specific crash reporting contract covering monitor start and stop, tag and
 * channel lookup, uncaught-crash reporting and log upload.
 */
package com.yy.mobile.main.client

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * description:差异化包crash上报core接口
 */
@FlavorDiffApi
interface ICrashDeversityCore {

    fun startMonitor()

    fun stopMonitor()

    fun getCrashTag(): String

    fun getChannel(): String

    fun reportUncatchCrashToHiido()

    fun uploadCrashLogs()
}
