/*
 * Connects RuleManager to RxBus for the leave-channel and vertical-swipe events. bindEvent
 * subscribes once, storing both subscriptions in mSniperDisposableList. projectEventConsume then
 * routes each event by type to the matching RuleManager method, and errors are handed to
 * BusEventErrorHandler instead of propagating.
 */
package com.yy.mobile.livebizwrapper.bubble

import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSwipeVertical_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class RuleManagerEventBinder : EventProxy<RuleManager>() {

    override fun bindEvent(t: RuleManager) {
        // compareAndSet makes only the first call subscribe, so repeated binds never add duplicate
        // subscriptions.
        if (!invoke.compareAndSet(false, true)) {
            return
        }
        this.target = t
        this.mSniperDisposableList.add(
            RxBus.getDefault()
                .register(
                    IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,
                    true
                )
                .subscribe(
                    mProjectConsumer
                )
        )
        this.mSniperDisposableList.add(
            RxBus.getDefault()
                .register(
                    ITouchComponentClient_onSwipeVertical_EventArgs::class.java,
                    true
                )
                .subscribe(
                    mProjectConsumer
                )
        )
    }

    /**
     * Events arriving while the invoke flag is false are dropped. Each handler's exception is
     * caught on its own, so one failing callback is reported with its method name and does not
     * escape to the bus.
     */
    override fun projectEventConsume(o: Any?) {
        if (!invoke.get()) return
        if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                this.target.onLeaveChannel(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(this.target, "onLeaveChannel", o, e)
            }
        }
        if (o is ITouchComponentClient_onSwipeVertical_EventArgs) {
            try {
                this.target.onSwipeVertical(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(this.target, "onSwipeVertical", o, e)
            }
        }
    }
}
