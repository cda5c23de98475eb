/*
 * Routes bus events to the chat screen component's handlers. bindEvent does its work only on its
 * first call while unbound: it sets the invoke flag, stores the target and subscribes the shared
 * project consumer to five event types, keeping each disposable in the proxy's list.
 * projectEventConsume drops events while invoke is false, then tests the event against each type
 * in turn and calls the matching handler.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.chatscreen.event.AirTicketClickEvent;
import com.yy.mobile.livebizwrapper.chatscreen.event.ShowChatInputPopEvent;
import com.yy.mobile.livebizwrapper.events.ChatInputPopStatusChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class PopCarPublicScreenComponent$$EventBinder extends EventProxy<PopCarPublicScreenComponent> {
    public void bindEvent(PopCarPublicScreenComponent target) {
        // compareAndSet turns repeated bindEvent calls into no-ops while the binder is bound, so
        // one binder never adds duplicate subscriptions.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;

        // All five subscriptions share mProjectConsumer and are kept in mSniperDisposableList so
        // they can be disposed together.
        mSniperDisposableList.add(
                RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(
                RxBus.getDefault().register(ShowChatInputPopEvent.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(
                RxBus.getDefault().register(ChatInputPopStatusChangeEvent.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(
                RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(
                RxBus.getDefault().register(AirTicketClickEvent.class, true).subscribe(mProjectConsumer));
    }

    public void projectEventConsume(Object o) {
        // Events that arrive while the binder is not bound are ignored.
        if (!invoke.get()) {
            return;
        }
                // The checks are separate ifs, not else-ifs, so an object that is an instance of
                // several of these types reaches every matching handler.
                if (o instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
                    // Each handler call is wrapped, so a thrown exception goes to
                    // BusEventErrorHandler together with the target, a handler name and the event,
                    // instead of escaping into the bus subscription.
                    try {
                        target.onShowChatInputBroadcast((IChatEmotionClient_onShowChatInputBroadcast_EventArgs) o);
                    } catch (Throwable e) {
                        BusEventErrorHandler.reportError(target, "onShowChatInputBroadcast", o, e);
                    }
                }
        if (o instanceof ShowChatInputPopEvent) {
            try {
                target.onShowChatInput((ShowChatInputPopEvent) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onShowChatInput", o, e);
            }
        }
        if (o instanceof ChatInputPopStatusChangeEvent) {
            try {
                target.onChatInputPopStatusChanged((ChatInputPopStatusChangeEvent) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onChanLeftBubbleHeight", o, e);
            }
        }
        if (o instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
            try {
                target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onChatInputSwitch", o, e);
            }
        }
        if (o instanceof AirTicketClickEvent) {
            try {
                target.onAirTicketClick((AirTicketClickEvent) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onAirTicketClick", o, e);
            }
        }
    }
}
