/*
 * Routes two channel-link events from the RxBus to AudienceCoreImpl. bindEvent subscribes one
 * shared consumer to both event classes. projectEventConsume then sends each delivered object, by
 * its type, to onLeaveChannel or onJoinChannelError. The invoke flag gates both the binding and
 * the delivery.
 */
package com.duowan.mobile.basemedia.channel.audience;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AudienceCoreImpl$$EventBinder extends EventProxy<AudienceCoreImpl> {

    @Override
    public void bindEvent(AudienceCoreImpl target) {
        // compareAndSet lets binding happen at most once, so a second bindEvent call returns
        // without adding duplicate subscriptions and each event reaches the target once.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelError_EventArgs.class, true).subscribe(mProjectConsumer));
    }

    @Override
    public void projectEventConsume(Object o) {
        // Objects that arrive while invoke is false are dropped without reaching the target.
        if (invoke.get()) {
            if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    this.target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) o);
                } catch (Throwable e) {
                    // A throwing handler is reported with its method name instead of propagating,
                    // so the exception never reaches the RxBus subscription.
                    BusEventErrorHandler.reportError(target, "onLeaveChannel", o, e);
                }
            }
            if (o instanceof IChannelLinkClient_onRequestJoinChannelError_EventArgs) {
                try {
                    this.target.onJoinChannelError((IChannelLinkClient_onRequestJoinChannelError_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelError", o, e);
                }
            }
        }
    }
}
