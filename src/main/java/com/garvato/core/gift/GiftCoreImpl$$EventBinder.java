/*
 * Routes gift-related bus events (channel join, channel-type change, login, channel leave,
 * chat-input switch) to a GiftCoreImpl. bindEvent subscribes one consumer per event type on the
 * default RxBus and keeps each subscription in the inherited disposable list. Every delivered
 * event then reaches projectEventConsume, which casts it and calls the matching handler on the
 * stored target. The inherited invoke flag gates both methods, so binding runs once and dispatch
 * happens only while the flag is set.
 */
package com.garvato.core.gift;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentChannelTypeChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GiftCoreImpl$$EventBinder extends EventProxy<GiftCoreImpl> {

    @Override
    public void bindEvent(GiftCoreImpl target) {
        // compareAndSet makes the binding happen once: a second bindEvent call, even with another
        // target, finds the flag already true and neither replaces the target nor adds
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // All five subscriptions share mProjectConsumer, so every event type arrives in
            // projectEventConsume and is told apart there by instanceof.
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_onCurrentChannelTypeChange_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IAuthClient_onLoginSucceed_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events delivered while invoke is false are ignored, so nothing reaches the target before
        // bindEvent has stored it.
        if (invoke.get()) {
            // Each type check is a separate if rather than an else-if, so an object that is an
            // instance of several listed types reaches every matching handler.
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
                } catch (Throwable throwable) {
                    // A throwing handler is reported with the target, a label, the event and the
                    // error, then swallowed, so the exception does not reach the bus subscription
                    // and later events still arrive.
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, throwable);
                }
            }
            if (event instanceof IChannelLinkClient_onCurrentChannelTypeChange_EventArgs) {
                try {
                    target.onChannelTypeChanged((IChannelLinkClient_onCurrentChannelTypeChange_EventArgs) event);
                } catch (Throwable throwable) {
                    // The label follows the event name, not the handler: here it is
                    // onCurrentChannelTypeChange while the method called is onChannelTypeChanged,
                    // and likewise leaveCurrentChannel below for onLeaveCurrentChannel.
                    BusEventErrorHandler.reportError(target, "onCurrentChannelTypeChange", event, throwable);
                }
            }
            if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", event, throwable);
                }
            }
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, throwable);
                }
            }
            if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                try {
                    target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onChatInputSwitch", event, throwable);
                }
            }
        }
    }
}
