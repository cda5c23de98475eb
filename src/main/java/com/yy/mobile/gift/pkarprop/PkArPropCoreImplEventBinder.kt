/*
 * Connects PkArPropCoreImpl to RxBus: on bind it subscribes to leave-channel and PK-stop events
 * and sends each event to the matching handler on the target. The invoke flag makes a second bind
 * a no-op, and events are dispatched only while the flag is set. A handler's exception is caught
 * and passed to BusEventErrorHandler, so it does not propagate out of the consumer.
 */
package com.yy.mobile.gift.pkarprop

import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class PkArPropCoreImplEventBinder : EventProxy<PkArPropCoreImpl>() {

    override fun bindEvent(target: PkArPropCoreImpl) {
        // compareAndSet lets only the first bindEvent store the target and add the two
        // subscriptions; later calls do nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStop_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * The two type checks are independent, so an event matching both types would reach both
     * handlers.
     */
    override fun projectEventConsume(evt: Any?) {
        if (invoke.get()) {
            if (evt is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel(evt)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLeaveChannel", evt, t)
                }
            }
            if (evt is IPKClient_onPKStop_EventArgs) {
                try {
                    target.onPKStop(evt)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onPKStop", evt, t)
                }
            }
        }
    }

}
