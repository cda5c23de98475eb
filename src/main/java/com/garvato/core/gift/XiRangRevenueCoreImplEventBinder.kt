/*
 * Routes bus events to XiRangRevenueCoreImpl. bindEvent subscribes once to five app-bus event
 * types, and to three more when the "Live" plugin bus exists as an RxBus. The two consume methods
 * then dispatch each event by type to its handler on target. Each handler call is wrapped in
 * try/catch, so a thrown exception is reported through BusEventErrorHandler rather than escaping
 * into the bus. The invoke flag guards both binding and delivery.
 */
package com.garvato.core.gift

import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResultWithExtend_EventArgs
import com.duowan.mobile.entlive.events.IFlowerClient_onGetFlowerInfo_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.event.gift.GiftConfigParseSuccessEvent

class `XiRangRevenueCoreImpl$$EventBinder` : EventProxy<XiRangRevenueCoreImpl>() {
    override fun bindEvent(xiRangRevenueCoreImpl: XiRangRevenueCoreImpl?) {
        // compareAndSet makes binding happen once: a second call while bound returns without
        // adding duplicate subscriptions.
        if (!this.invoke.compareAndSet(false, true)) {
            return
        }
        // target is set before any subscription is made, because the consume methods call handlers
        // on it.
        target = xiRangRevenueCoreImpl
        // Each subscription's disposable is kept in mSniperDisposableList.
        mSniperDisposableList.add(
                RxBus.getDefault().register(IGiftClient_onSendPaidGiftExtend_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(
                RxBus.getDefault().register(IGiftClient_onSendFreeGift_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(GiftConfigParseSuccessEvent::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(OnJoinChannelSuccessForBaseMedia::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
        // Plugin-bus events are subscribed only if the Live bus exists and is an RxBus at bind
        // time. Otherwise these three events are not delivered for this binding.
        if (EventApi.getPluginBus<Any>("Live") !== null && EventApi.getPluginBus<Any>("Live") is RxBus) {
            mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus)
                    .register(IFlowerClient_onFlowerSendResultWithExtend_EventArgs::class.java, true).subscribe(
                            mPluginConsumer))
        }
        if (EventApi.getPluginBus<Any>("Live") !== null && EventApi.getPluginBus<Any>("Live") is RxBus) {
            mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus)
                    .register(IGiftClient_onPaidGiftSendBroadcast_EventArgs::class.java, true).subscribe(
                            mPluginConsumer))
        }
        if (EventApi.getPluginBus<Any>("Live") !== null && EventApi.getPluginBus<Any>("Live") is RxBus) {
            mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus)
                    .register(IFlowerClient_onGetFlowerInfo_EventArgs::class.java, true).subscribe(mPluginConsumer))
        }
    }

    /**
     * Handles plugin events: flower send results, paid-gift broadcasts and flower info. Each type
     * check is a separate if, so an event reaches only the handler for its own type.
     */
    override fun pluginEventConsume(`object`: Any?) {
        // Events are delivered only while invoke is true.
        if (this.invoke.get() === true) {
            if (`object` is IFlowerClient_onFlowerSendResultWithExtend_EventArgs) {
                try {
                    target.onFlowerGiftSendResult(`object`)
                } catch (throwable: Throwable) {
                    // The report carries the handler name and the event, and the remaining type
                    // checks still run.
                    BusEventErrorHandler.reportError(target,
                            "onFlowerGiftSendResult",
                            `object`,
                            throwable)
                }

            }
            if (`object` is IGiftClient_onPaidGiftSendBroadcast_EventArgs) {
                try {
                    target.onPaidGiftSendBroadcast(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target,
                            "onPaidGiftSendBroadcast",
                            `object`,
                            throwable)
                }

            }
            if (`object` is IFlowerClient_onGetFlowerInfo_EventArgs) {
                try {
                    target.onGetFlowerInfoSuccess(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target,
                            "onGetFlowerInfoSuccess",
                            `object`,
                            throwable)
                }

            }
        }
    }

    /**
     * Handles app-bus events: paid and free send results, config parse completion, and channel
     * join and leave.
     */
    override fun projectEventConsume(`object`: Any?) {
        if (this.invoke.get() === true) {
            if (`object` is IGiftClient_onSendPaidGiftExtend_EventArgs) {
                try {
                    target.onSendPaidGiftExtend(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target,
                            "onSendPaidGiftExtend",
                            `object`,
                            throwable)
                }

            }
            if (`object` is IGiftClient_onSendFreeGift_EventArgs) {
                try {
                    target.onSendFreeGiftResp(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target,
                            "onSendFreeGiftResp",
                            `object`,
                            throwable)
                }

            }
            if (`object` is GiftConfigParseSuccessEvent) {
                try {
                    target.onGiftConfigParseSuccess(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target,
                            "onGiftConfigParseSuccess",
                            `object`,
                            throwable)
                }

            }
            if (`object` is OnJoinChannelSuccessForBaseMedia) {
                try {
                    // The join handler clears pending sends, so a result for an earlier send that
                    // arrives after it finds no match.
                    target.onJoinChannelSuccess(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target,
                            "onJoinChannelSuccess",
                            `object`,
                            throwable)
                }

            }
            if (`object` is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel(`object`)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target,
                            "onLeaveChannel",
                            `object`,
                            throwable)
                }

            }
        }
    }
}
