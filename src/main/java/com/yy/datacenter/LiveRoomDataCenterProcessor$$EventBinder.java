/*
 * Routes bus events to LiveRoomDataCenterProcessor. bindEvent subscribes four channel event types
 * on the default RxBus and the video-arrive event on the plugin bus named "FlowRxBus". The two
 * consume methods then test each event's type, cast it and call the matching handler on the stored
 * target. Both consume paths do nothing until bindEvent has set the invoke flag, and a handler
 * that throws is reported instead of propagating back to the bus.
 */
package com.yy.datacenter;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LiveRoomDataCenterProcessor$$EventBinder extends EventProxy<LiveRoomDataCenterProcessor> {
    @Override
    public void bindEvent(LiveRoomDataCenterProcessor target) {
        // The flag changes only on the first call, so a second bindEvent subscribes nothing and
        // keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription is added to mSniperDisposableList; all four project events share
            // one consumer, which sorts them by type in projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            // The plugin bus is looked up only at bind time; if it is absent or not an RxBus then,
            // onMediaVideoArrive is never reached through this binder.
            if (EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("FlowRxBus"))
                        .register(VideoStreamArriveCompatEvent.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events that arrive before binding are dropped.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof VideoStreamArriveCompatEvent) {
            try {
                target.onMediaVideoArrive((VideoStreamArriveCompatEvent)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onMediaVideoArrive", event, e);
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // Each type test is a separate if, and each handler call has its own try/catch, so a throw
        // in one handler is caught before the next test runs.
        if (event instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
            try {
                target.updateCurrentChannelMicQueue((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", event, e);
            }
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e);
            }
        }
        if (event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
            try {
                target.updateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", event, e);
            }
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, e);
            }
        }
    }
}
