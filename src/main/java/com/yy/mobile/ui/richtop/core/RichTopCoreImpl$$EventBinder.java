/*
 * Connects RichTopCoreImpl to leave-channel events on RxBus: bindEvent subscribes once and keeps
 * the target, and projectEventConsume forwards each matching event to the target's onLeaveChannel.
 */
package com.yy.mobile.ui.richtop.core;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class RichTopCoreImpl$$EventBinder extends EventProxy<RichTopCoreImpl> {
    @Override
    public void bindEvent(RichTopCoreImpl target) {
        // compareAndSet lets only the first bind subscribe; later calls, even with another target,
        // keep the first subscription and target in place.
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events are ignored until bound, and a failure inside onLeaveChannel is reported to
        // BusEventErrorHandler instead of reaching the bus.
        if(invoke.get()) {
            if(event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try{
                   target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
                }catch(Throwable err){
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, err);
                }
            }
        }
    }
}
