/*
 * Connects a BasicFunctionCoreImpl to the RxBus channel join and leave events. bindEvent
 * subscribes the inherited consumer to both event types, and projectEventConsume routes each
 * delivered event to the matching target method. Both steps check the inherited invoke flag, so a
 * repeat bind is ignored and events are dropped while the flag is false. A throwable from a
 * handler goes to BusEventErrorHandler instead of back into the bus.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * <p> BasicFunctionCoreImpl EventBinder
 */
public class BasicFunctionCoreImpl$$EventBinder extends EventProxy<BasicFunctionCoreImpl> {
    @Override
    public void bindEvent(BasicFunctionCoreImpl target) {
        // Only the first call while the flag is false subscribes; a repeat would add second
        // subscriptions and run each handler twice per event.
        if (!invoke.compareAndSet(false, true)) {
           return;
        }
        this.target = target;

        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) return;
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, throwable);
            }
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, throwable);
            }
        }
    }
}
