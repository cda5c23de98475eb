/*
 * Always reports background play as supported, and each call hands out a new BgPlayServiceLauncher
 * as the foreground-service launcher.
 */
package com.yy.bgplay

import com.yy.mobile.ui.notify.foreground.IForeServiceLauncher
import com.yy.mobile.ui.notify.foreground.bgplay.BgPlayServiceLauncher

object BgPlayNotifyManager {

    fun isSupported(): Boolean {
        return true
    }

    fun createServiceLauncher():IForeServiceLauncher {
        return BgPlayServiceLauncher()
    }
}
