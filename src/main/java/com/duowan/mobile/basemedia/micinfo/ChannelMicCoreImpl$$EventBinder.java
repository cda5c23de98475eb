/*
 * Routes bus events to a ChannelMicCoreImpl. bindEvent subscribes one shared consumer to seven
 * event types on the default RxBus. projectEventConsume casts each arriving event and calls the
 * matching handler method on the target. Binding is guarded by the invoke flag, so the target and
 * subscriptions are set up only once, and events are ignored while the flag is false. Each handler
 * call is wrapped, so an error it throws is reported instead of being passed on to the bus
 * subscriber.
 */
package com.duowan.mobile.basemedia.micinfo;

import com.duowan.mobile.basemedia.event.UpdateCurrentChannelMicQueueForBaseMedia;
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeCurrentChannelUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onQueryCurrentChannelUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ChannelMicCoreImpl$$EventBinder extends EventProxy<ChannelMicCoreImpl> {

    @Override
    public void bindEvent(ChannelMicCoreImpl target) {
        // compareAndSet lets only the first call through. A repeat call keeps the first target and
        // adds no duplicate subscriptions, so each event still reaches its handler only once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
        // Each subscription goes into mSniperDisposableList so it can be disposed together with
        // the rest; all seven subscriptions use the same consumer object.
        mSniperDisposableList.add(RxBus.getDefault()
                .toObservable(UpdateCurrentChannelMicQueueForBaseMedia.class,true)
                .subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault()
                .toObservable(IChannelLinkClient_onChangeCurrentChannelUserInfo_EventArgs.class,true)
                .subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault()
                .toObservable(IChannelLinkClient_onQueryCurrentChannelUserInfo_EventArgs.class,true)
                .subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault()
                .toObservable(OnJoinChannelSuccessForBaseMedia.class,true)
                .subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault()
                .toObservable(IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true)
                .subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault()
                .toObservable(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class,true)
                .subscribe(mProjectConsumer));

        mSniperDisposableList.add(RxBus.getDefault()
                .toObservable(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class,true)
                .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object eventArgs) {
        // Events that arrive before binding, or while the flag is false, are dropped without
        // calling the target.
        if (invoke.get()) {
            // These are independent ifs rather than an else-if chain, so an object matching
            // several of these types would be dispatched to every matching handler, in this order.
            if (eventArgs instanceof UpdateCurrentChannelMicQueueForBaseMedia) {
                // Catching Throwable stops a failing handler from escaping into the subscriber;
                // BusEventErrorHandler receives the target, a label, the event and the error
                // instead.
                try {
                target.onUpdateCurrentChannelMicQueue((UpdateCurrentChannelMicQueueForBaseMedia) eventArgs);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", eventArgs, throwable);
                }
            }
            if (eventArgs instanceof IChannelLinkClient_onChangeCurrentChannelUserInfo_EventArgs) {
                try {
                target.onChangeCurrentChannelUserInfo((IChannelLinkClient_onChangeCurrentChannelUserInfo_EventArgs) eventArgs);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onChangeCurrentChannelUserInfo", eventArgs, throwable);
                }
            }
            if (eventArgs instanceof IChannelLinkClient_onQueryCurrentChannelUserInfo_EventArgs) {
                try {
                target.onQueryCurrentChannelUserInfo((IChannelLinkClient_onQueryCurrentChannelUserInfo_EventArgs) eventArgs);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryCurrentChannelUserInfo", eventArgs, throwable);
                }
            }
            if (eventArgs instanceof OnJoinChannelSuccessForBaseMedia) {
                try {
                target.onJoinChannelSuccess((OnJoinChannelSuccessForBaseMedia) eventArgs);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", eventArgs, throwable);
                }
            }
            if (eventArgs instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) eventArgs);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", eventArgs, throwable);
                }
            }
            if (eventArgs instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
                try {
                target.onChannelTuoRenChanged((IChannelLinkClient_onChannelTuoRenChanged_EventArgs) eventArgs);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelTuoRenChanged", eventArgs, throwable);
                }
            }
            // Channel info changes go to onUpdateCurrentChannelInfo, which decides on its own
            // whether the change clears the queue state.
            if (eventArgs instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                try {
                target.onUpdateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) eventArgs);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", eventArgs, throwable);
                }
            }
        }
    }
}
