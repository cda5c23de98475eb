/*
 * Subscribes the component's three handler methods to RxBus and routes each delivered event to the
 * matching handler by type. bindEvent only registers while the invoke flag is false and sets it to
 * true in the same step, so repeated binds do not add duplicate subscriptions. projectEventConsume
 * ignores every event while invoke is false. Each handler call is wrapped so that a thrown
 * exception is reported through BusEventErrorHandler and not passed back to the bus.
 */
package com.yy.mobile.ui.liveroombg

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.annualfestival.YearCeremonyConfigEvent

class AnnualBottomBackGroundComponentEventBinder : EventProxy<AnnualBottomBackGroundComponent>() {


    override fun bindEvent(target: AnnualBottomBackGroundComponent) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription's disposable is added to mSniperDisposableList, and all three feed
            // the same consumer.
            mSniperDisposableList.add(RxBus.getDefault().register(YearCeremonyConfigEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(data: Any?) {
        if (this.invoke.get()) {
            // These are separate if checks rather than else-if branches, so each type is tested on
            // its own.
            if (data is YearCeremonyConfigEvent) {
                try {
                    this.target.onAnnualFestivalDataChanged(data)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(target, "onAnnualFestivalDataChanged", data, ex)
                }
            }
            if (data is MediaVideoViewSiteChangeEvent) {
                try {
                    this.target.onMediaVideoViewSiteChange(data)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(target, "onMediaVideoViewSiteChange", data, ex)
                }
            }
            if (data is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    this.target.onJoinChannelSuccess(data)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", data, ex)
                }
            }
        }
    }
}
