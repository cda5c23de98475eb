/*
 * Routes channel-leave and join-success bus events to a PortalRedPacketEffectController. bindEvent
 * registers both event types on the default RxBus once, guarded by the invoke flag.
 * projectEventConsume dispatches each event by type to the matching controller method. Any
 * throwable goes to BusEventErrorHandler instead of propagating.
 */
package com.yy.mobile.ui.portalredpacket

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class PortalRedPacketEffectControllerEventBinder : EventProxy<PortalRedPacketEffectController>() {
    override fun bindEvent(target: PortalRedPacketEffectController?) {
        // compareAndSet turns repeated binds into no-ops while the binder is bound.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(any: Any?) {
        // Events are handled only while invoke is true; others are dropped.
        if (invoke.get()) {
            if (any is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target!!.onLeaveChannel(any)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", any, e!!)
                }
            }
            if (any is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target!!.onJoinChannelSuccess(any)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", any, e!!)
                }
            }
        }
    }
}
