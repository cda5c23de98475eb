/*
 * Both monitor methods have empty bodies, so stop requests and position reports are accepted and
 * ignored.
 */
package com.yy.mobile.homeapi.unionhomeapi.impl

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.plugin.homeapi.core.IAdPosMonitorCore

class AdPosMonitorImp : DartsTransfer(), IAdPosMonitorCore {

    override fun stopMonitor() {

    }

    override fun reportPosition(posId: String?, isShown: Boolean, isClicked: Boolean, landingPage: String?) {

    }
}
