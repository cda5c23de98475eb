/*
 * Connects a MobileLiveReplayActivity to two event buses and routes incoming events to its handler
 * methods. bindEvent subscribes the shared RxBus to two project events and, when the "Live" plugin
 * bus exists and is an RxBus, subscribes it to three replay events. Each incoming event is matched
 * by its class and passed to the matching activity method. The invoke flag, target and
 * mSniperDisposableList are inherited state: the flag both limits binding to once and silences
 * delivery while it is false.
 */
package com.yy.mobile.ui.mobilelive.replay;

import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_onTouchPublicChat_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.mobilelive.replay.bean.event.HideLoadingViewEvent;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayControlFragment_onClickClose_EventArgs;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayVideoFragment_VideoAreaClick_EventArgs;

public class MobileLiveReplayActivity$$EventBinder extends EventProxy<MobileLiveReplayActivity> {

    @Override
    public void bindEvent(MobileLiveReplayActivity target) {
        // compareAndSet makes only the first call subscribe, so a repeated bindEvent while already
        // bound adds no duplicate subscriptions and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPublicChatBroadcastClient_onTouchPublicChat_EventArgs.class, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up again for each event; if it is absent or not an RxBus,
            // that event is never subscribed and its activity handler never runs.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(ReplayVideoFragment_VideoAreaClick_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(HideLoadingViewEvent.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(ReplayControlFragment_onClickClose_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object _bus_event_args) {
        // Events that arrive while the flag is false are dropped without calling the target.
        if (invoke.get()) {
            // The checks are separate ifs rather than else-ifs, so each handler runs only for its
            // own event class.
            if (_bus_event_args instanceof ReplayVideoFragment_VideoAreaClick_EventArgs) {
                // A throwable from the handler is reported with the target, a label and the event,
                // and is not rethrown, so one failing handler does not break delivery on the bus.
                try {
                    target.onVideoAreaClick(((ReplayVideoFragment_VideoAreaClick_EventArgs) _bus_event_args));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "receiveVideoAreaClickEventArgs",_bus_event_args, e);
                }
            }
            if (_bus_event_args instanceof HideLoadingViewEvent) {
                try {
                    target.onHideLoadingView(((HideLoadingViewEvent) _bus_event_args));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "receiveHideLoadingViewEventArgs",_bus_event_args, e);
                }
            }
            if (_bus_event_args instanceof ReplayControlFragment_onClickClose_EventArgs) {
                try {
                    target.onReplayControlClose(((ReplayControlFragment_onClickClose_EventArgs) _bus_event_args));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "receiveVideoAreaClickEventArgs",_bus_event_args, e);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object _bus_event_args) {
        // Same gating and per-type dispatch as pluginEventConsume, for the two events that arrive
        // on the shared RxBus.
        if (invoke.get()) {
            if (_bus_event_args instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
                try {
                    target.onConnectivityChange(((IConnectivityClient_onConnectivityChange_EventArgs) _bus_event_args));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onConnectivityChange",_bus_event_args, e);
                }
            }
            if (_bus_event_args instanceof IPublicChatBroadcastClient_onTouchPublicChat_EventArgs) {
                try {
                    target.onPublicChatTouch(((IPublicChatBroadcastClient_onTouchPublicChat_EventArgs) _bus_event_args));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onTouchPublicChat",_bus_event_args, e);
                }
            }
        }
    }
}
