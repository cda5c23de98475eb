/*
 * Routes two channel events from RxBus to a ContributionCoreImpl. bindEvent stores the target and
 * subscribes the shared consumer to leave-channel and join-error events, and projectEventConsume
 * sends each arriving event to the matching handler. The invoke flag lets binding happen once and
 * stops dispatch when it is unset, and handler exceptions are reported rather than rethrown.
 */
package com.yy.mobile.plugin.livebasebiz.contribution;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ContributionCoreImpl$$EventBinder extends EventProxy<ContributionCoreImpl> {
    @Override
    public void bindEvent(ContributionCoreImpl paramObject) {
        // compareAndSet makes a second bindEvent call add no duplicate subscriptions and keep the
        // first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = paramObject;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelError_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive after the flag is cleared are dropped without reaching the target.
        if (!this.invoke.get()) {
            return;
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                this.target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(this.target, "onLeaveChannel", event, th);
            }
        }
        if (event instanceof IChannelLinkClient_onRequestJoinChannelError_EventArgs) {
            try {
                this.target.onJoinChannelError((IChannelLinkClient_onRequestJoinChannelError_EventArgs) event);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(this.target, "onJoinChannelError", event, th);
            }
        }
    }
}
