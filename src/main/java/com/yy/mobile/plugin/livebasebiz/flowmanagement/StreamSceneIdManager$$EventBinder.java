/*
 * Routes two channel events from the RxBus to a StreamSceneIdManager: bindEvent subscribes once,
 * and projectEventConsume checks the event's type and calls the matching handler on the target. An
 * exception thrown by a handler is reported through BusEventErrorHandler and does not propagate
 * out of the consumer.
 */
package com.yy.mobile.plugin.livebasebiz.flowmanagement;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class StreamSceneIdManager$$EventBinder extends EventProxy<StreamSceneIdManager> {
    @Override
    public void bindEvent(StreamSceneIdManager target) {
        // The compareAndSet guard makes any second bindEvent call a no-op, so the target and both
        // subscriptions are set only on the first call.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }
    @Override
    public void projectEventConsume(Object event) {
        // Events are ignored unless the bind flag is set.
        if (invoke.get()) {
            {
                if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                    // Catching Throwable keeps a handler failure from escaping the shared consumer
                    // that both subscriptions use.
                    try {
                        target.onJoinChannelSuccess(((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event));
                    } catch (Throwable cause) {
                        BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, cause);
                    }
                }
            }
            {
                if (event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                    try {
                        target.onUpdateCurrentChannelInfo(((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) event));
                    } catch (Throwable cause) {
                        BusEventErrorHandler.reportError(target, "onUpdateCurrentChannelInfo", event, cause);
                    }
                }
            }
        }
    }
}
