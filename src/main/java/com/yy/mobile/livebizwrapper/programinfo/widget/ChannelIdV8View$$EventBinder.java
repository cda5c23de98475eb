/*
 * Routes three channel-link bus events to a ChannelIdV8View. bindEvent subscribes to leave,
 * join-error and join-success events, all feeding mProjectConsumer, and projectEventConsume casts
 * each event and calls the matching view handler. The invoke flag gates both sides: a second
 * bindEvent is ignored, and events arriving while the flag is false are dropped.
 */
package com.yy.mobile.livebizwrapper.programinfo.widget;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ChannelIdV8View$$EventBinder extends EventProxy<ChannelIdV8View> {
    @Override
    public void bindEvent(ChannelIdV8View target) {
        // compareAndSet makes binding idempotent: the view calls bindEvent on every attach, but
        // only the first call while invoke is false stores the target and registers.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each disposable is kept in mSniperDisposableList so the subscriptions stay reachable
            // for later disposal.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelError_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Ignores events delivered before binding or after invoke is cleared, when target may be
        // unset.
        if (!invoke.get()) return;
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            // A throwing handler is passed to BusEventErrorHandler with the target, a label and
            // the event instead of escaping into the bus subscription.
            try {
                target.onLeaveChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs) event));
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onLeaveChannelSuccess", event, th);
            }
        }
        if (event instanceof IChannelLinkClient_onRequestJoinChannelError_EventArgs) {
            try {
                target.onJoinChannelError(((IChannelLinkClient_onRequestJoinChannelError_EventArgs) event));
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onJoinChannelError", event, th);
            }
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess(((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event));
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, th);
            }
        }
    }
}
