/*
 * Routes bus events to the matching handlers of a DiamondBroadcastViewController. bindEvent stores
 * the target and subscribes three event types on the default RxBus with mProjectConsumer and four
 * on the plugin bus registered as "Live" with mPluginConsumer, adding each subscription to
 * mSniperDisposableList. The two consume methods split the same way and pick the handler with
 * instanceof checks. Both check the shared invoke flag first, so nothing reaches the target unless
 * bindEvent has set it.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onHourRankBC_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.messagequeue.BCItem;
import com.garvato.core.messagequeue.BroadCastEntity;

public class DiamondBroadcastViewController$$EventBinder extends EventProxy<DiamondBroadcastViewController> {

    @Override
    public void bindEvent(DiamondBroadcastViewController target) {
        // compareAndSet moves invoke from false to true only once, so calling bindEvent again
        // while bound adds no duplicate subscriptions. target is assigned before any subscription
        // is made, so a handler that runs at once already sees it.
        if (invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ReadyLeaveChannelEvent.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchComponentClient_onSwipeVertical_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryMobPushRsp_EventArgs.class,true).subscribe(mProjectConsumer));
            // Each of the four plugin subscriptions is made only when the "Live" bus exists and is
            // an RxBus. Otherwise that event type is not subscribed at all, and binding finishes
            // with only the three project subscriptions.
            if (EventApi.getPluginBus("Live") != null&& EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(BCItem.class, true) .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null&& EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(BroadCastEntity.class, true) .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null&& EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IRichTopClient_onHourRankBC_EventArgs.class, true) .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null&& EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IGiftClient_onComboAllChannelNotify_EventArgs.class, true) .subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // An event that arrives while invoke is false is dropped without reaching the target.
        if (invoke.get()) {
            if (event instanceof BCItem) {
                // Each handler runs in its own try/catch on Throwable. A failure is reported to
                // BusEventErrorHandler with the target, the handler name and the event, and it
                // does not stop the instanceof checks that follow.
                try {
                    target.onBroadCastNotify((BCItem) event);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onBroadCastNotify", event, th);
                }
            }
            // BCItem and BroadCastEntity both go to onBroadCastNotify, and the cast picks which
            // overload runs.
            if (event instanceof BroadCastEntity) {
                try {
                    target.onBroadCastNotify((BroadCastEntity) event);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onBroadCastNotify", event, th);
                }
            }
            if (event instanceof IRichTopClient_onHourRankBC_EventArgs) {
                try {
                    target.onHourRankBC((IRichTopClient_onHourRankBC_EventArgs) event);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onHourRankBC", event, th);
                }
            }
            if (event instanceof IGiftClient_onComboAllChannelNotify_EventArgs) {
                try {
                    target.onComboAllChannelNotify((IGiftClient_onComboAllChannelNotify_EventArgs) event);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onComboAllChannelNotify", event, th);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Project events use the same pattern: check invoke, then pick the handler by type.
        if (invoke.get()) {
            if (event instanceof ReadyLeaveChannelEvent) {
                try {
                    target.readyLeaveChannel((ReadyLeaveChannelEvent) event);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "readyLeaveChannel", event, th);
                }
            }
            if (event instanceof ITouchComponentClient_onSwipeVertical_EventArgs) {
                try {
                    target.onSwipeVertical((ITouchComponentClient_onSwipeVertical_EventArgs) event);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onSwipeVertical", event, th);
                }
            }
            if (event instanceof ITrueLoveClient_onQueryMobPushRsp_EventArgs) {
                try {
                    target.onQueryMobPushRsp((ITrueLoveClient_onQueryMobPushRsp_EventArgs) event);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onQueryMobPushRsp", event, th);
                }
            }
        }
    }
}
