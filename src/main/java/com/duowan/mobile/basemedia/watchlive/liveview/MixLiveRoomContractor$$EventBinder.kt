/*
 * Routes four bus event types to the matching handler methods on a MixLiveRoomContractor.
 * bindEvent stores the target and subscribes the shared consumer to each event type, guarded by
 * the invoke flag. projectEventConsume then checks that same flag and dispatches by runtime type.
 * So handlers run only after a successful bind, and each handler failure is reported instead of
 * being thrown.
 */
package com.duowan.mobile.basemedia.watchlive.liveview

import com.duowan.mobile.basemedia.watchlive.liveview.event.NoViewFoundEvent
import com.duowan.mobile.basemedia.watchlive.newslide.event.SlideToNextChannelEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.live.livecore.event.FinishLiveListActivityEvent

class `MixLiveRoomContractor$$EventBinder` : EventProxy<MixLiveRoomContractor>() {

    override fun bindEvent(target: MixLiveRoomContractor){
        // compareAndSet makes repeated bindEvent calls register only once while the flag stays
        // true.
        if ( invoke.compareAndSet(false, true)) {
            this.target = target

            // All four subscriptions feed mProjectConsumer, which ends in projectEventConsume. The
            // first two registrations pass one more flag than the last two.
            mSniperDisposableList.add(RxBus.getDefault().register(NoViewFoundEvent::class.java, true, true).subscribe(
                mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FinishLiveListActivityEvent::class.java, true, true).subscribe(
                mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(SlideToNextChannelEvent::class.java, true).subscribe(
                mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(
                mProjectConsumer))
        }

    }

    override fun projectEventConsume(arg: Any?) {
        // Events that arrive while the flag is false are dropped.
        if (invoke.get()) {
            if (arg is NoViewFoundEvent) {
                // Each handler has its own try, so an exception in the contractor is passed to
                // BusEventErrorHandler with the handler's name instead of reaching the bus.
                try {
                    target!!.onNoViewFoundForId(arg)
                }catch ( e :Throwable) {
                    BusEventErrorHandler.reportError(target, "onNoViewFoundForId", arg, e)
                }
            }

            if (arg is FinishLiveListActivityEvent) {
                try {
                    target!!.onFinishLiveListAtyEvent(arg)
                }catch ( e :Throwable) {
                    BusEventErrorHandler.reportError(target, "onFinishLiveListAtyEvent", arg, e)
                }
            }

            if (arg is SlideToNextChannelEvent) {
                try {
                    target!!.onSlideToNextChannel(arg)
                }catch ( e :Throwable) {
                    BusEventErrorHandler.reportError(target, "onSlideToNextChannel", arg, e)
                }
            }

            if (arg is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target!!.onLeaveChannel(arg)
                }catch ( e :Throwable) {
                    BusEventErrorHandler.reportError(target, "onLeaveChannel", arg, e)
                }
            }
        }
    }
}
