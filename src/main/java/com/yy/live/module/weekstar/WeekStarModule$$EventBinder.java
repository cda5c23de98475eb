/*
 * Routes three event types from the RxBus to a WeekStarModule. bindEvent subscribes each type
 * once, and projectEventConsume casts each incoming event to its type and calls the matching
 * handler on the bound target. The inherited invoke flag is the shared state: binding sets it and
 * consumption checks it, so bindEvent must run before any event can reach the module.
 */
package com.yy.live.module.weekstar;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_applyTreasureDiaglog_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showPublicChatMessage_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class WeekStarModule$$EventBinder extends EventProxy<WeekStarModule> {
    @Override
    public void bindEvent(WeekStarModule target) {
        // compareAndSet makes a repeated bindEvent do nothing while the flag is already set, so
        // the three subscriptions are never added twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_applyTreasureDiaglog_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_showPublicChatMessage_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // While the flag is false, every event is dropped without reaching the target.
        if (invoke.get()) {
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                // A Throwable from a handler is passed to BusEventErrorHandler with the target, a
                // label and the event, instead of propagating into the bus subscription; the other
                // type checks still run.
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e);
                }
            }
            if (event instanceof IWebViewClient_applyTreasureDiaglog_EventArgs) {
                try {
                    target.onApplyTreasureDialog((IWebViewClient_applyTreasureDiaglog_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "applyTreasureDiaglog", event, e);
                }
            }
            if (event instanceof IWebViewClient_showPublicChatMessage_EventArgs) {
                try {
                    target.onShowPublicChatMessage((IWebViewClient_showPublicChatMessage_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "showPublicChatMessage", event, e);
                }
            }
        }
    }
}
