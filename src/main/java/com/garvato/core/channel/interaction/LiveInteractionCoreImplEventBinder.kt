/*
 * Routes bus events to LiveInteractionCoreImpl's handlers. bindEvent subscribes six event types on
 * the default RxBus to the project consumer, and subscribes the PK state event on the "Live"
 * plugin bus to the plugin consumer. An atomic invoke flag guards the binding. The consume methods
 * drop events while that flag is false, match the event type and call the matching handler. Any
 * Throwable is reported through BusEventErrorHandler under a handler label, so it does not
 * propagate into the bus subscription.
 */
package com.garvato.core.channel.interaction

import com.duowan.mobile.entlive.events.ChannelPkStateChangeEvent
import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendPaidGiftRsp_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class LiveInteractionCoreImplEventBinder : EventProxy<LiveInteractionCoreImpl>() {
    override fun bindEvent(target: LiveInteractionCoreImpl) {
        // compareAndSet makes binding happen once: a second call while bound adds no
        // subscriptions. The target is assigned before any subscription, so a delivered event
        // finds it set.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(IGiftClientExternal_onSendPaidGiftRsp_EventArgs::class.java, true)
                                      .subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                                      .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault()
                                              .register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                                              .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault()
                                              .register(ISubscribeClient_onSubscribeResult_EventArgs::class.java, true)
                                              .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault()
                                              .register(ISubscribeClient_onUnSubscribeResult_EventArgs::class.java, true)
                                              .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault()
                                              .register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs::class.java, true)
                                              .subscribe(mProjectConsumer))

            // The PK event is bound only when the "Live" plugin bus exists and is an RxBus;
            // otherwise onChannelPkStateChange is never called and PK changes never start the
            // timer.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>(
                            "Live") is RxBus) {
                mSniperDisposableList.add(
                    (EventApi.getPluginBus<Any>("Live") as RxBus).register(ChannelPkStateChangeEvent::class.java, true)
                                                                       .subscribe(mPluginConsumer))
            }

        }


    }

    override fun pluginEventConsume(eventObj: Any?) {
        // Events arriving while the invoke flag is false are ignored.
        if (!invoke.get()) return
        when (eventObj) {
            is ChannelPkStateChangeEvent -> {
                try {
                    // Caught per handler, so a failing event is reported under its handler label
                    // and does not throw into the subscription.
                    target.onChannelPkStateChange(eventObj)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelPkStateChange", eventObj, e)
                }
            }


        }
    }

    /**
     * Each branch here mirrors one registration in bindEvent; an event type registered there
     * without a branch here is consumed and dropped silently.
     */
    override fun projectEventConsume(eventObj: Any?) {
        if (!invoke.get()) return
        when (eventObj) {
            is IGiftClientExternal_onSendPaidGiftRsp_EventArgs -> {
                try {
                    target.onSendGiftNotify(eventObj)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "sendGiftNotify", eventObj, e)
                }
            }


        }
        // Join, leave, subscribe and batch-query results go through separate if checks instead of
        // the when above, each with its own error report.
        if (eventObj is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess(eventObj)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", eventObj, e)
            }
        }
        if (eventObj is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveCurrentChannel(eventObj)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", eventObj, e)
            }
        }
        if (eventObj is ISubscribeClient_onSubscribeResult_EventArgs) {
            try {
                target.onSubscribeResult(eventObj)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onSubscribeResult", eventObj, e)
            }
        }
        if (eventObj is ISubscribeClient_onUnSubscribeResult_EventArgs) {
            try {
                target.onUnSubscribeResult(eventObj)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onUnSubscribeResult", eventObj, e)
            }
        }
        if (eventObj is IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
            try {
                target.onQueryBookAnchorBatchResult(eventObj)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onQueryBookAnchorBatchResult", eventObj, e)
            }
        }
    }
}
