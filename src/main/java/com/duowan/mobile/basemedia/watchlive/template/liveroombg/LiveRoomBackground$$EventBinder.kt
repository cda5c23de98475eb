/*
 * Forwards the RxBus join-channel-success event to a LiveRoomBackground. bindEvent stores the
 * target and subscribes once. projectEventConsume passes each matching message to
 * target.onJoinChannelSuccess and reports any Throwable through BusEventErrorHandler instead of
 * letting it escape.
 */
package com.duowan.mobile.basemedia.watchlive.template.liveroombg

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `LiveRoomBackground$$EventBinder`:EventProxy<LiveRoomBackground>(){
    override fun bindEvent(target: LiveRoomBackground) {
        // compareAndSet lets only the first bindEvent call on this binder subscribe, so repeated
        // attach calls add no second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }


    override fun projectEventConsume(msg: Any?) {
        // Messages are dropped while the invoke flag is false, for example before bindEvent has
        // run.
        if (!invoke.get()) return
        when (msg) {
            is IChannelLinkClient_onJoinChannelSuccess_EventArgs -> {
                try {
                    target.onJoinChannelSuccess(msg)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", msg, e)
                }
            }
        }
    }
}
