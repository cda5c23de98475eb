/*
 * Routes leave-channel events from RxBus to SubscribeBroadcastCoreImpl.onLeaveCurrentChannel.
 * bindEvent stores the target and registers one subscription. projectEventConsume forwards
 * matching events only while bound, and reports any exception from the target to
 * BusEventErrorHandler instead of letting it propagate.
 */
package com.yy.mobile.ui.subscribebroadcast;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SubscribeBroadcastCoreImpl$$EventBinder extends EventProxy<SubscribeBroadcastCoreImpl> {
    @Override
    public void bindEvent(SubscribeBroadcastCoreImpl target) {
        // compareAndSet lets binding happen once; later calls keep the first target and add no
        // second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, e);
                }
            }
        }
    }
}
