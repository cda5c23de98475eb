/*
 * All three FPS statistics methods have empty bodies, so enabling, starting and stopping a
 * measurement has no effect.
 */
package com.yy.mobile.homeapi.unionhomeapi.impl

import android.view.View
import com.yy.android.sniper.api.darts.DartsTransfer
import com.garvato.core.fpsstat.IFpsStatCore

class FPSCalStatCoreImpl : DartsTransfer(), IFpsStatCore {
    override fun setEnabled(enabled: Boolean) {
    }

    override fun startStat(pageType: String?, scrollView: View?) {
    }

    override fun stopStat(pageType: String?) {
    }
}
