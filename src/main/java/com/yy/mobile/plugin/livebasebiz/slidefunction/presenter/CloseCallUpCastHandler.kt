/*
 * Handles a close call-up broadcast for the current channel. When the broadcast's callUpId equals
 * the current channel's topSid, it posts a cancel event and then a remaining-time event with both
 * values set to zero on RxBus. Otherwise it only logs the mismatch.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.ent.mobile.callup.domain.nano.CallUp
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.slidefunction.events.CallUpRemainTimeEvent
import com.yy.mobile.livebizwrapper.slidefunction.events.CancelCallUpEvent
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

object CloseCallUpCastHandler :Consumer<CallUp.CloseCallUpCast>{
    override fun accept(t: CallUp.CloseCallUpCast) {
        MLog.info("SlideFunctionBasePresenter", "CloseCallUpCast sid= ${t.callUpId},ssid=${t.closeReason}")
        // A broadcast for any other channel returns here, so neither RxBus event is posted.
        if (t.callUpId != ChannelApi.Factory.get().currentChannelInfo.topSid) {
            MLog.info("SlideFunctionBasePresenter", "CloseCallUpCast not on sid = ${t.callUpId}, current_sid=${ChannelApi.Factory.get().currentChannelInfo.topSid}")
            return
        }
        RxBus.getDefault().post(CancelCallUpEvent())
        RxBus.getDefault().post(CallUpRemainTimeEvent(0L, 0L))

    }

}
