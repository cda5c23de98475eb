/*
 * Connects a GesturesGiftBannerController to the RxBus kick-off and leave-channel events.
 * bindEvent subscribes both event types once per binder, guarded by the invoke flag. Incoming
 * events are matched by type in projectEventConsume and forwarded to onKickOff or
 * leaveCurrentChannel on the target.
 */
package com.yy.mobile.ui.gift

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class GesturesGiftBannerControllerEventBinder : EventProxy<GesturesGiftBannerController>() {
    override fun bindEvent(target: GesturesGiftBannerController?) {
        // compareAndSet makes a second bindEvent a no-op while already bound, so the subscriptions
        // are not duplicated.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(IAuthClient_onKickOff_EventArgs::class.java, true)
                    .subscribe(
                        mProjectConsumer
                    )
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                    .subscribe(
                        mProjectConsumer
                    )
            )
        }
    }

    override fun projectEventConsume(data: Any?) {
        // Events that arrive while invoke is false are ignored.
        if (invoke.get()) {
            if (data is IAuthClient_onKickOff_EventArgs) {
                // A throwing handler is reported with its method name and the event, instead of
                // propagating into the subscription.
                try {
                    target.onKickOff(data)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onKickOff", data, e)
                }
            }
            if (data is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                // The checks are independent, so each event is matched against both types
                // separately.
                try {
                    target.leaveCurrentChannel(data)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", data, e)
                }
            }
        }
    }
}
