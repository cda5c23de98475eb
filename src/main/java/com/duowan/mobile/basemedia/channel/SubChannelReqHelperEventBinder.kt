/*
 * Routes leave-current-channel bus events to SubChannelReqHelper.leaveChannel. bindEvent
 * subscribes once, guarded by an atomic flag. projectEventConsume forwards matching events only
 * while that flag is set, and reports any exception from leaveChannel through BusEventErrorHandler
 * instead of letting it reach the bus.
 */
package com.duowan.mobile.basemedia.channel

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class SubChannelReqHelperEventBinder : EventProxy<SubChannelReqHelper>() {
    override fun bindEvent(target: SubChannelReqHelper) {
        // Only the call that flips the flag subscribes, so repeated binds add no second
        // subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                .subscribe(this.mProjectConsumer))
        }
    }

    public override fun projectEventConsume(o: Any?) {
        if (this.invoke.get()) {
            if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    this.target.leaveChannel(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "leaveChannel", o, throwable)
                }
            }
        }
    }
}
