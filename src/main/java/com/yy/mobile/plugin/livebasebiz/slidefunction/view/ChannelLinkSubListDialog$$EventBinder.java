/*
 * Connects a ChannelLinkSubListDialog to RxBus for six event types and forwards each event to the
 * matching dialog handler. bindEvent stores the target and subscribes every type to the inherited
 * shared consumer, which passes events to projectEventConsume. The inherited invoke flag gates
 * both steps: binding happens once, and events are forwarded only while the flag is set. Each
 * handler call is wrapped so that a throwing handler is reported rather than passed back into the
 * bus subscription.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view;

import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs;
import com.duowan.mobile.basemedia.api.event.ReqSubListTimeoutEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * EventBinder
 */

public class ChannelLinkSubListDialog$$EventBinder extends EventProxy<com.yy.mobile.plugin.livebasebiz.slidefunction.view.ChannelLinkSubListDialog> {

    @Override
    public void bindEvent(ChannelLinkSubListDialog target) {
        // The compare-and-set makes a repeated call a no-op while already bound, so the
        // subscriptions are not added twice to the list.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription goes into mSniperDisposableList so it can be disposed together
            // with the others; all six feed the same mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(ReqSubListTimeoutEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChangeChannelError_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentMultiKick_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the flag is false are dropped without reaching the target.
        if (invoke.get()) {
            // The checks are separate ifs, not else-ifs, so an event object matching more than one
            // type would be sent to each matching handler in turn.
            if (event instanceof ReqSubListTimeoutEvent) {
                try {
                    target.onSubListTimeout((ReqSubListTimeoutEvent) event);
                } catch (Throwable throwable) {
                    // The Throwable is caught and reported with the target, a label and the event,
                    // so one failing handler neither stops the other checks nor reaches the bus.
                    BusEventErrorHandler.reportError(target, "onReqSubListTimeoutEvent", event, throwable);
                }
            }
            if (event instanceof IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs) {
                try {
                    target.onChannelInfoListReceived((IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onRequestCurrentChannelInfoList", event, throwable);
                }
            }
            if (event instanceof IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) {
                try {
                    target.onOnlineCountUpdated((IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelOnlineCount", event, throwable);
                }
            }
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, throwable);
                }
            }
            if (event instanceof IChannelLinkClient_onChangeChannelError_EventArgs) {
                try {
                    target.onChangeChannelError((IChannelLinkClient_onChangeChannelError_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onChangeChannelError", event, throwable);
                }
            }
            // A kick event makes the dialog dismiss itself, through onCurrentMultiKick.
            if (event instanceof IChannelLinkClient_onCurrentMultiKick_EventArgs) {
                try {
                    target.onCurrentMultiKick((IChannelLinkClient_onCurrentMultiKick_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onCurrentMultiKick", event, throwable);
                }
            }
        }
    }
}
