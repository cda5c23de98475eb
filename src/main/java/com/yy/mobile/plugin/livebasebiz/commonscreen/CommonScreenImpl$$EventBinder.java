/*
 * Connects a CommonScreenImpl to RxBus: bindEvent subscribes one shared consumer to five event
 * types, and projectEventConsume routes each delivered event to the matching handler method on the
 * target. The atomic invoke flag from the base proxy gates both steps. Binding happens only when
 * the flag is still false, and events that arrive while it is false are ignored. Every handler
 * call is wrapped so that a throwing handler is reported instead of escaping the consumer.
 */
package com.yy.mobile.plugin.livebasebiz.commonscreen;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.chatscreen.event.IDanmuViewBasicClient_onMineMessage_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class CommonScreenImpl$$EventBinder extends EventProxy<CommonScreenImpl> {
    @Override
    public void bindEvent(CommonScreenImpl target) {
        // compareAndSet lets only the first call through, so calling bindEvent again while the
        // flag is true adds no second set of subscriptions, which would otherwise deliver each
        // event twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The target is stored before any subscription exists because projectEventConsume
            // dispatches to it. All five subscriptions share mProjectConsumer and are collected in
            // mSniperDisposableList so they can be disposed together.
            mSniperDisposableList.add(RxBus.getDefault().register(IDanmuViewBasicClient_onMineMessage_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMessage_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object arg) {
        // Checked on every event, so a delivery that arrives after the flag is cleared does
        // nothing.
        if (invoke.get()) {
            // The name passed to reportError is the event name. For updateCurrentChannelMessage
            // and leaveCurrentChannel it differs from the handler method that was called.
            if (arg instanceof IDanmuViewBasicClient_onMineMessage_EventArgs) {
                try {
                    target.onMineMessage((IDanmuViewBasicClient_onMineMessage_EventArgs) arg);
                } catch (Throwable throwable) {
                    // The Throwable is reported with the target, event name and argument and then
                    // swallowed, so it does not propagate out of the consumer.
                    BusEventErrorHandler.reportError(target, "onMineMessage", arg, throwable);
                }
            }
            if (arg instanceof IChannelLinkClient_updateCurrentChannelMessage_EventArgs) {
                try {
                    target.onUpdateCurrentChannelMessage((IChannelLinkClient_updateCurrentChannelMessage_EventArgs) arg);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelMessage", arg, throwable);
                }
            }
            if (arg instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
                try {
                    target.onChannelTuoRenChanged((IChannelLinkClient_onChannelTuoRenChanged_EventArgs) arg);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelTuoRenChanged", arg, throwable);
                }
            }
            if (arg instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) arg);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", arg, throwable);
                }
            }
            if (arg instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) arg);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", arg, throwable);
                }
            }
        }
    }
}
