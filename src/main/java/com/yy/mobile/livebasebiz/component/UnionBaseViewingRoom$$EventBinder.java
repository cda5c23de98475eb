/*
 * Routes leave-channel bus events to UnionBaseViewingRoom.onLeaveCurrentChannel. bindEvent stores
 * the target and subscribes to RxBus for IChannelLinkClient_leaveCurrentChannel_EventArgs, keeping
 * the subscription in mSniperDisposableList. projectEventConsume forwards each matching event to
 * the target.
 */
package com.yy.mobile.livebasebiz.component;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class UnionBaseViewingRoom$$EventBinder extends EventProxy<UnionBaseViewingRoom> {
    @Override
    public void bindEvent(UnionBaseViewingRoom target) {
        // compareAndSet lets only the first bind subscribe, so repeated calls add no second
        // subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
            .subscribe(mProjectConsumer));
         }
    }

    @Override
    public void projectEventConsume(Object o) {
        if (invoke.get()) {
            if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)o);
                } catch (Throwable t) {
                    // A throw from the handler is reported together with the event name instead of
                    // propagating.
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel",o,t);
                }
            }
        }
    }
}
