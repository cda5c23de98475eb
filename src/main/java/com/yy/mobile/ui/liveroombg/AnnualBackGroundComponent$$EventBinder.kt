/*
 * Connects AnnualBackGroundComponent to RxBus and forwards each event to the matching handler.
 * bindEvent subscribes once for three event types, all feeding the shared mProjectConsumer, and
 * keeps each subscription in mSniperDisposableList. projectEventConsume then checks the runtime
 * type of each event and calls onJoinChannelSuccess, onYearCeremonyConfigChanged or
 * onMediaVideoViewSiteChanged on the stored target.
 */
package com.yy.mobile.ui.liveroombg

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.annualfestival.YearCeremonyConfigEvent

open class `AnnualBackGroundComponent$$EventBinder` : EventProxy<AnnualBackGroundComponent?>() {
    override fun bindEvent(target: AnnualBackGroundComponent?) {
        // compareAndSet lets only the first bindEvent call register. Later calls, even with
        // another target, leave the first target and its subscriptions in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true
                    )
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(YearCeremonyConfigEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(MediaVideoViewSiteChangeEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Events that arrive while the flag is false are dropped.
        if (invoke.get()) {
            if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target!!.onJoinChannelSuccess(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e)
                }
            }
            if (o is YearCeremonyConfigEvent) {
                try {
                    target!!.onYearCeremonyConfigChanged(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onAnnualFestivalDataChanged", o, e)
                }
            }
            if (o is MediaVideoViewSiteChangeEvent) {
                try {
                    target!!.onMediaVideoViewSiteChanged(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onMediaVideoViewSiteChange", o, e)
                }
            }
        }
    }
}
