/*
 * Connects a GiftDanMu instance to two event buses. Channel-link events come from the default
 * RxBus and go through the project consumer. Gift events come from the "Live" plugin bus and go
 * through the plugin consumer. bindEvent stores the target once and keeps every subscription in
 * the shared disposable list. Each consume method routes an event by its runtime type to the
 * matching GiftDanMu handler, and only while the invoke flag is set. Any exception a handler
 * throws is reported through BusEventErrorHandler instead of reaching the bus.
 */
package com.yy.live.module.giftdanmu;

import com.duowan.mobile.entlive.events.IGiftClient_addNormalMessage_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_appendGiftDanMu_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftSendBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.chatscreen.event.IGiftClient_onAddChannelChatMessage_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GiftDanMu$$EventBinder extends EventProxy<GiftDanMu> {
    public GiftDanMu$$EventBinder() {
    }

    @Override
    public void bindEvent(GiftDanMu targetRef) {
        // compareAndSet makes binding one-shot. A second bindEvent call while the flag is set does
        // nothing, so subscriptions are not duplicated and the first target is kept.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = targetRef;
            // Both channel-link event types are taken from the default bus and delivered to
            // projectEventConsume through mProjectConsumer.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMessage_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(this.mProjectConsumer));
            // Each gift event type is subscribed only if the "Live" plugin bus exists and is an
            // RxBus. If it is not, that event type is simply never received, with no error and no
            // retry. The bus is looked up again for each of the five checks.
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IGiftClient_onPaidGiftSendBroadcast_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IGiftClient_addNormalMessage_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IGiftClient_onAddChannelChatMessage_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IGiftClient_onFreeGiftSendBroadcast_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IGiftClient_appendGiftDanMu_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

        }
    }

    @Override
    public void pluginEventConsume(Object e) {
        // Events that arrive while invoke is false, for example before bindEvent has run, are
        // dropped without calling the target.
        if(this.invoke.get()) {
            // The type checks are separate if statements, not else-if, and each has its own try.
            // An object matching several types would reach every matching handler, and one
            // handler's failure does not stop the next.
            if(e instanceof IGiftClient_onPaidGiftSendBroadcast_EventArgs) {
                try {
                    this.target.onPaidGiftSendBroadcast((IGiftClient_onPaidGiftSendBroadcast_EventArgs)e);
                } catch (Throwable throwable) {
                    // The Throwable is caught and reported together with the handler's name, so a
                    // failing handler does not end the bus subscription.
                    BusEventErrorHandler.reportError(this.target, "onPaidGiftSendBroadcast", e, throwable);
                }
            }

            if(e instanceof IGiftClient_addNormalMessage_EventArgs) {
                try {
                    this.target.addNormalMessage((IGiftClient_addNormalMessage_EventArgs)e);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target, "addNormalMessage", e, throwable);
                }
            }

            if(e instanceof IGiftClient_onAddChannelChatMessage_EventArgs) {
                try {
                    this.target.onAddChannelChatMessage((IGiftClient_onAddChannelChatMessage_EventArgs)e);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target, "onAddChannelChatMessage", e, throwable);
                }
            }

            if(e instanceof IGiftClient_onFreeGiftSendBroadcast_EventArgs) {
                try {
                    this.target.onFreeGiftSendBroadcast((IGiftClient_onFreeGiftSendBroadcast_EventArgs)e);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target, "onFreeGiftSendBroadcast", e, throwable);
                }
            }

            if(e instanceof IGiftClient_appendGiftDanMu_EventArgs) {
                try {
                    this.target.appendGiftDanMu((IGiftClient_appendGiftDanMu_EventArgs)e);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target, "appendGiftDanMu", e, throwable);
                }
            }

        }
    }

    @Override
    public void projectEventConsume(Object e) {
        // The same invoke gate applies to channel-link events from the default bus.
        if(this.invoke.get()) {
            if(e instanceof IChannelLinkClient_updateCurrentChannelMessage_EventArgs) {
                try {
                    this.target.updateCurrentChannelMessage((IChannelLinkClient_updateCurrentChannelMessage_EventArgs)e);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target, "updateCurrentChannelMessage", e, throwable);
                }
            }

            // This check is independent of the previous one, and a failure here is reported under
            // "leaveCurrentChannel".
            if(e instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    this.target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)e);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel", e, throwable);
                }
            }

        }
    }
}
