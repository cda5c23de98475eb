/*
 * Routes events from two buses into AnchorLunMaiAuthCoreImpl handlers. bindEvent subscribes seven
 * event types on the default RxBus to mProjectConsumer. When the "Live" plugin bus exists and is
 * an RxBus, it also subscribes the onAnchorLunMaiAuth event type to mPluginConsumer. Each
 * Disposable is kept in mSniperDisposableList. projectEventConsume and pluginEventConsume then
 * match each incoming event by type and call the matching target method. Both consume methods do
 * nothing unless invoke is true, and every handler call is wrapped so that a thrown error is
 * reported with the target, a label and the event instead of escaping.
 */
package com.garvato.core.anchorlunmaiauth;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.mobilelive.lunmai.AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.ILianMaiClient_checkLunMaiStartLive_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AnchorLunMaiAuthCoreImpl$$EventBinder extends EventProxy<AnchorLunMaiAuthCoreImpl> {


    @Override
    public void bindEvent(AnchorLunMaiAuthCoreImpl target) {
        // compareAndSet makes a second bindEvent call a no-op while invoke is still true, so the
        // same target is not subscribed twice to an event type. target is assigned before any
        // subscription is made, so the first delivered event already finds it.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;

            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_checkLunMaiStartLive_EventArgs.class, true).subscribe(mProjectConsumer));

            // The Live bus is looked up rather than assumed. If it is missing or is not an RxBus,
            // onAnchorLunMaiAuth is never subscribed here and the target gets no such events from
            // this binder, while the seven default-bus subscriptions still stand.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object __eventArgs) {
        // Events that arrive after invoke turns false are dropped here, which covers deliveries
        // already in flight when the binding is switched off.
        if(invoke.get()) {
            if (__eventArgs instanceof AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs) {
                try {
                    target.onAnchorLunMaiAuth  (((AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs) __eventArgs));
                } catch (Throwable __error) {
                    BusEventErrorHandler.reportError(target, "onAnchorLunMaiAuth", __eventArgs, __error);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object __eventArgs) {
        if(invoke.get()) {
            // Each check is a separate if rather than else-if, so the event is tested against all
            // seven types. The labels reported below are event names, which can differ from the
            // handler names, for example leaveCurrentChannel for onLeaveCurrentChannel.
            if (__eventArgs instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess  (((IChannelLinkClient_onJoinChannelSuccess_EventArgs) __eventArgs));
                } catch (Throwable __error) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", __eventArgs, __error);
                }
            }
            if (__eventArgs instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel  (((IChannelLinkClient_leaveCurrentChannel_EventArgs) __eventArgs));
                } catch (Throwable __error) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", __eventArgs, __error);
                }
            }
            if (__eventArgs instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                try {
                    target.onUpdateCurrentChannelMicQueue  (((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) __eventArgs));
                } catch (Throwable __error) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", __eventArgs, __error);
                }
            }
            if (__eventArgs instanceof IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs) {
                try {
                    target.onChannelMicStateFirstAddMic  (((IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs) __eventArgs));
                } catch (Throwable __error) {
                    BusEventErrorHandler.reportError(target, "channelMicStateFirstAddMic", __eventArgs, __error);
                }
            }
            if (__eventArgs instanceof IChannelMicStateClient_channelMicStateDragAddMic_EventArgs) {
                try {
                    target.onChannelMicStateDragAddMic  (((IChannelMicStateClient_channelMicStateDragAddMic_EventArgs) __eventArgs));
                } catch (Throwable __error) {
                    BusEventErrorHandler.reportError(target, "channelMicStateDragAddMic", __eventArgs, __error);
                }
            }
            if (__eventArgs instanceof IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs) {
                try {
                    target.onChannelMicStateFirstMicUpdateClock  (((IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs) __eventArgs));
                } catch (Throwable __error) {
                    BusEventErrorHandler.reportError(target, "channelMicStateFirstMicUpdateClock", __eventArgs, __error);
                }
            }
            // This event makes the target restart its delayed re-check of the mic queue.
            if (__eventArgs instanceof ILianMaiClient_checkLunMaiStartLive_EventArgs) {
                try {
                    target.onCheckLunMaiStartLive  (((ILianMaiClient_checkLunMaiStartLive_EventArgs) __eventArgs));
                } catch (Throwable __error) {
                    BusEventErrorHandler.reportError(target, "checkLunMaiStartLive", __eventArgs, __error);
                }
            }
        }
    }
}
