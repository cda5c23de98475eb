/*
 * Runs after a banner click's state change and asks the layout for another timed state change,
 * passing true.
 */
package com.yy.mobile.ui.activityentrance

import com.yy.mobile.util.log.MLog

class HideStateRestartAction(private val listener:HideStateBannerListener):()->Unit{
    override fun invoke() {
        MLog.info(listener.layout.getTag(), "initHideStateView timerToChangeState")
        listener.layout.callTimerToChangeState(
            true
        )
    }
}
