/*
 * Routes bus events to JoinChannelPromotionCoreImpl. Join, leave and free-gift responses come from
 * the default RxBus through the project consumer. Flower results come from the "Live" plugin bus
 * through the plugin consumer. bindEvent stores the target and registers the subscriptions once.
 * Each consume method dispatches by event class only while invoke is true. It calls the matching
 * handler inside a try/catch that reports any Throwable under a handler name, so the exception
 * does not escape.
 */
package com.garvato.core.channel.promotion

import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs
import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendFreeGiftRsp_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class JoinChannelPromotionCoreImplEventBinder : EventProxy<JoinChannelPromotionCoreImpl>() {
    override fun bindEvent(target: JoinChannelPromotionCoreImpl?) {
        // compareAndSet makes registration happen once; a second bindEvent while invoke is true
        // adds no subscriptions and keeps the original target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClientExternal_onSendFreeGiftRsp_EventArgs::class.java, true).subscribe(mProjectConsumer))
            
            // Flower results are subscribed only if a "Live" plugin bus exists and is an RxBus at
            // bind time; otherwise onFlowerSendResult is never reached from here.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IFlowerClient_onFlowerSendResult_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
        }
    }

    override fun pluginEventConsume(obj: Any?) {
        // Events arriving while invoke is false are dropped without calling the target.
        if (invoke.get()) {
            if (obj is IFlowerClient_onFlowerSendResult_EventArgs) {
                try {
                    target.onFlowerSendResult(obj)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onFlowerSendResult", obj, e)
                }
            }
        }
    }

    /**
     * Each matching check calls its handler separately, so a failure in one handler is reported
     * and does not stop the remaining checks.
     */
    override fun projectEventConsume(obj: Any?) {
        if (invoke.get()) {
            if (obj is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(obj)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", obj, e)
                }
            }
            if (obj is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel(obj)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", obj, e)
                }
            }
            if (obj is IGiftClientExternal_onSendFreeGiftRsp_EventArgs) {
                try {
                    target.onSendFreeGiftRsp(obj)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSendFreeGiftRsp", obj, e)
                }
            }
        }
    }
}
