/*
 * Connects AnswerCardCoreImpl to leave-channel events on RxBus. bindEvent subscribes once, and
 * projectEventConsume forwards each matching event to the target's onLeaveCurrentChannel.
 */
package com.garvato.core.pullperson;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * {@link AnswerCardCoreImpl}'s event binder.
 */
public class AnswerCardCoreImpl$$EventBinder extends EventProxy<AnswerCardCoreImpl> {
    @Override
    public void bindEvent(AnswerCardCoreImpl target) {
        // compareAndSet lets only the first bind store the target and subscribe, so repeated calls
        // never add a second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Events are dropped while the invoke flag is false.
        if (invoke.get()) {
            if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) o);
                } catch (Throwable e) {
                    // A failure in the handler is reported together with the event and the target
                    // instead of being thrown back into the bus.
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, e);
                }
            }
        }
    }
}
