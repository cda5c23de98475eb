/*
 * Routes channel-list events from the RxBus to the handler methods of a
 * ChannelLinkSubListActivity. bindEvent stores the activity as the target and subscribes the
 * shared consumer to six event classes, keeping each subscription in the inherited disposable
 * list. projectEventConsume checks an incoming object against each event type in turn and calls
 * the matching activity method. Objects are handled only while the inherited invoke flag is set,
 * and that flag is set only by the first bindEvent call.
 */
package com.yy.mobile.ui.channellinklist;

import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs;
import com.duowan.mobile.basemedia.api.event.ReqSubListTimeoutEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ChannelLinkSubListActivity$$EventBinder extends EventProxy<ChannelLinkSubListActivity> {
    @Override
    public void bindEvent(ChannelLinkSubListActivity channelLinkSubListActivity) {
        // compareAndSet lets only the call that flips the flag from false to true store the target
        // and subscribe, so repeated bindEvent calls while bound do not add duplicate
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            target = channelLinkSubListActivity;
            // All six registrations feed the same consumer, so the type checks in
            // projectEventConsume are what route each event to its handler.
            mSniperDisposableList.add(RxBus.getDefault().register(ReqSubListTimeoutEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChangeChannelError_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentMultiKick_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object obj) {
        // Objects arriving while the flag is false are ignored, so no handler runs on a target
        // that was never bound through bindEvent.
        if (invoke.get()) {
            // The checks are separate ifs rather than else-ifs, so an object matching more than
            // one listed type is passed to each matching handler.
            if (obj instanceof ReqSubListTimeoutEvent) {
                try {
                    target.onReqSubListTimeoutEvent((ReqSubListTimeoutEvent)obj);
                } catch (Throwable e) {
                    // A throwing handler is reported with its target, method name and event
                    // instead of being rethrown out of the consumer.
                    BusEventErrorHandler.reportError(target, "onReqSubListTimeoutEvent", obj, e);
                }
            }
            if (obj instanceof IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs) {
                try {
                    target.onRequestCurrentChannelInfoList((IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs)obj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRequestCurrentChannelInfoList", obj, e);
                }
            }
            if (obj instanceof IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) {
                try {
                    target.updateCurrentChannelOnlineCount((IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs)obj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelOnlineCount", obj, e);
                }
            }
            if (obj instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)obj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", obj, e);
                }
            }
            if (obj instanceof IChannelLinkClient_onChangeChannelError_EventArgs) {
                try {
                    target.onChangeChannelError((IChannelLinkClient_onChangeChannelError_EventArgs)obj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onChangeChannelError", obj, e);
                }
            }
            if (obj instanceof IChannelLinkClient_onCurrentMultiKick_EventArgs) {
                try {
                    target.onCurrentMultiKick((IChannelLinkClient_onCurrentMultiKick_EventArgs)obj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onCurrentMultiKick", obj, e);
                }
            }
        }
    }
}
