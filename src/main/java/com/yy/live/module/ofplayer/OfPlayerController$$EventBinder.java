/*
 * Connects an OfPlayerController to two event buses and routes each incoming event to the matching
 * controller handler. bindEvent subscribes five project event types on the default RxBus to
 * mProjectConsumer, and subscribes RainEntity and AIEntity on the "Live" plugin bus to
 * mPluginConsumer. Those consumers reach projectEventConsume and pluginEventConsume, which
 * dispatch by instanceof. The invoke flag, target, the consumers and mSniperDisposableList are
 * inherited from EventProxy and are shared across binding and dispatch. Handler failures are
 * caught and reported, not rethrown.
 */
package com.yy.live.module.ofplayer;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class OfPlayerController$$EventBinder extends EventProxy<com.yy.live.module.ofplayer.OfPlayerController
        > {

    /**
     * Events are delivered only while invoke is true, so anything arriving before bindEvent has
     * run is dropped. Each instanceof check is independent rather than an else-if, so a message is
     * tested against every type in turn.
     */
    @Override
    public void pluginEventConsume(Object msg) {
        if (invoke.get()) {
            if (msg instanceof com.yy.live.module.ofplayer.bean.RainEntity) {
                // The catch sends any Throwable from the handler to BusEventErrorHandler with the
                // target, a label string and the message, so a handler exception never propagates
                // back into the bus subscriber.
                try {
                    target.onRainEntity((com.yy.live.module.ofplayer.bean.RainEntity) msg
                    );
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onBroadCastNotify",
                            msg,
                            th);
                }
            }
            if (msg instanceof com.yy.live.module.ofplayer.bean.AIEntity) {
                try {
                    target.onAIEntity((com.yy.live.module.ofplayer.bean.AIEntity) msg
                    );
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onBroadCastNotify",
                            msg,
                            th);
                }
            }
        }
    }

    /**
     * Project-bus counterpart of pluginEventConsume, with the same invoke gate and per-handler
     * error reporting. It covers PK start and stop, leaving the channel, and the two paid-gift
     * responses.
     */
    @Override
    public void projectEventConsume(Object msg) {
        if (invoke.get()) {
            if (msg instanceof com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs) {
                try {
                    target.onPKStart((com.duowan.mobile.livebasebiz.events
                            .IPKClient_onPKStart_EventArgs) msg);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onPKStart", msg, th);
                }
            }
            if (msg instanceof com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs) {
                try {
                    target.onPKStop((com.duowan.mobile.livebasebiz.events
                            .IPKClient_onPKStop_EventArgs) msg);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onPKStop", msg, th);
                }
            }
            if (msg instanceof
                    com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel((com.yy.mobile.plugin.main.events
                            .IChannelLinkClient_leaveCurrentChannel_EventArgs) msg);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel",
                            msg,
                            th);
                }
            }
            if (msg instanceof
                    com.duowan.mobile.entlive.events.IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs) {
                try {
                    target.onPaidGiftReceived((com.duowan.mobile.entlive.events
                            .IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs) msg);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "sendGiftNotify",
                            msg,
                            th);
                }
            }
            if (msg instanceof
                    com.duowan.mobile.entlive.events
                            .IGiftClientExternal_onReceivedPaidAIGiftRsp_EventArgs) {
                try {
                    target.onPaidAIGiftReceived((com.duowan.mobile.entlive.events
                            .IGiftClientExternal_onReceivedPaidAIGiftRsp_EventArgs) msg);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "sendGiftNotify",
                            msg,
                            th);
                }
            }
        }
    }

    @Override
    public void bindEvent(com.yy.live.module.ofplayer.OfPlayerController target) {
        // compareAndSet lets only the first call subscribe, and later calls do nothing while
        // invoke stays true. Without it, a second bind would register every subscription again and
        // each event would reach the handler twice.
        if (invoke.compareAndSet(false, true)) {
            // target is assigned before any subscription exists, so an event delivered during
            // registration already finds the controller.
            this.target = target;
            // Each returned Disposable is collected in mSniperDisposableList, so all subscriptions
            // made here can be released together.
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.livebasebiz.events
                    .IPKClient_onPKStart_EventArgs.class, true).subscribe(
                    mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.livebasebiz.events
                    .IPKClient_onPKStop_EventArgs.class, true).subscribe(
                    mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class
                            , true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault().register(com.duowan.mobile.entlive.events.IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs
                            .class,
                            true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault().register(com.duowan.mobile.entlive.events
                                    .IGiftClientExternal_onReceivedPaidAIGiftRsp_EventArgs.class,
                            true)
                            .subscribe(mProjectConsumer));
            // The plugin bus is looked up by name and used only if it exists and is an RxBus.
            // Otherwise the RainEntity subscription is skipped without any error, and onRainEntity
            // is never called.
            if (com.yy.android.sniper.api.event.EventApi.getPluginBus("Live") != null && com.yy.android.sniper.api
                    .event.EventApi
                    .getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(
                        ((RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("Live"))
                                .register(com.yy.live.module.ofplayer.bean.RainEntity.class,
                                        true).subscribe(mPluginConsumer));
            }
            // The same lookup is repeated for AIEntity, so this subscription also depends on the
            // "Live" bus being present at bind time.
            if (com.yy.android.sniper.api.event.EventApi.getPluginBus("Live") != null && com.yy.android.sniper.api
                    .event.EventApi
                    .getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(
                        ((RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("Live"))
                                .register(com.yy.live.module.ofplayer.bean.AIEntity.class, true)
                                .subscribe(mPluginConsumer));
            }
        }
    }

}
