package com.yy.live.module.deeplinkmodule

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Connects two RxBus event types to DeepLinkModule. bindEvent subscribes to both events once and
 * sends them to mProjectConsumer, and projectEventConsume passes each event to the matching module
 * method while the binder is bound.
 */
class DeepLinkModuleEventBinder : EventProxy<DeepLinkModule>() {

    override fun bindEvent(target: DeepLinkModule) {
        // compareAndSet lets only the first bindEvent subscribe, so a second call does not add
        // duplicate subscriptions or change the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Events that arrive while invoke is false are dropped.
        if (invoke.get()) {
            if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                // The handler's Throwable is caught and passed to BusEventErrorHandler along with
                // the target, the event name and the event, so one failing handler does not break
                // the bus subscription.
                try {
                    target.onJoinChannelSuccess(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e)
                }
            }
            // These are two separate checks, not an else branch, but an event matches at most one
            // of the two types.
            if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, e)
                }
            }
        }
    }
}
