/*
 * On a banner click, reports exposure for the clicked activity, using -1 when data is null. It
 * then asks the layout to leave the hidden state and run HideStateRestartAction afterwards.
 */
package com.yy.mobile.ui.activityentrance

import com.yy.mobile.ui.widget.banner2.listener.OnBannerListener
import com.garvato.core.activity.ActivityEntrance

class HideStateBannerListener(val layout: ActivityEntranceLayout) :
    OnBannerListener<ActivityEntrance> {
    override fun onBannerClick(data: ActivityEntrance?, position: Int) {
        ActivityEntranceHiidoReport.sendExposure(data?.activityId ?: -1)
        layout.callTimerToChangeState(
            false, -1L,
            HideStateRestartAction(this)
        )
    }
}
