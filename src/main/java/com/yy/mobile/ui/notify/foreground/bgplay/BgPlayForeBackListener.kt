/*
 * Ties the foreground notification service to app visibility. The service starts when the app
 * comes to the foreground and stops when it goes to the background.
 */
package com.yy.mobile.ui.notify.foreground.bgplay

import com.duowan.mobile.basemedia.api.forebackground.ForeBackStatusListener
import com.yy.bgplay.BgPlayNotifyManager
import com.yy.mobile.ui.notify.foreground.IForeServiceLauncher

class BgPlayForeBackListener : ForeBackStatusListener {

    /**
     * Launcher created once per listener and reused by both callbacks.
     */
    private val service: IForeServiceLauncher = BgPlayNotifyManager.createServiceLauncher()

    override fun onForeground() {
        service.startForeService()
    }

    override fun onBackground() {
        service.stopForeService()
    }
}
