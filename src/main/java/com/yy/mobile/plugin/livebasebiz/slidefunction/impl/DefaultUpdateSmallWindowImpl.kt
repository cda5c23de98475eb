/*
 * Provides an IUpdateSmallWindowDiversity whose updateSmallWindow ignores the given action and
 * param and does nothing.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.impl

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.livebasebiz.IUpdateSmallWindowDiversity
import com.yy.mobile.ui.basicfunction.ActionInfo

class DefaultUpdateSmallWindowImpl : DartsTransfer(),IUpdateSmallWindowDiversity{
    override fun <T : Any?> updateSmallWindow(actionInfo: ActionInfo, param: T?) {

    }
}
