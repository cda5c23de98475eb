/*
 * Subscribes a SponsorMedalController to join-channel and identity-grabbing events on the default
 * RxBus and routes each event to the matching controller method. bindEvent stores the target and
 * adds both subscriptions to mSniperDisposableList, and projectEventConsume dispatches by event
 * type.
 */
package com.yy.mobile.ui.sponsormedal

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.event.sponsor.IdentityGrabbingNoticeEvent

class SponsorMedalControllerEventBinder : EventProxy<SponsorMedalController>() {

    override fun bindEvent(target: SponsorMedalController) {
        // The compareAndSet lets only the first call bind, until invoke is false again.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java,
                true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(IdentityGrabbingNoticeEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(`object`: Any?) {
        // Events are ignored while invoke is false.
        if (invoke.get()) {
            if (`object` is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                val busEvent = `object`
                // A throwing handler is reported through BusEventErrorHandler, so the exception
                // does not escape into the bus subscription.
                try {
                    target.onJoinChannelSuccess(busEvent)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", busEvent, throwable)
                }
            }
            if (`object` is IdentityGrabbingNoticeEvent) {
                val busEvent = `object`
                try {
                    target.onIdentityGrabbingNoticeEvent(busEvent)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onIdentityGrabbingNoticeEvent", busEvent, throwable)
                }
            }
        }
    }
}
