/*
 * Links an AreaArGiftOFModule to paid-gift broadcasts on the "Live" plugin bus. bindEvent stores
 * the target and subscribes once, handing events to mPluginConsumer. pluginEventConsume then
 * forwards each matching event to the target's sendGiftNotify. The invoke flag controls both
 * steps.
 */
package com.yy.live.module.areaar.anchor

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * event bindr
 */
open class `AreaArGiftOFModule$$EventBinder` : EventProxy<AreaArGiftOFModule>() {

    override fun bindEvent(target: AreaArGiftOFModule) {
        // Only the first call that flips invoke from false to true goes on. Later calls return
        // early, so the target is never subscribed twice.
        if (!invoke.compareAndSet(false, true)) {
            return
        }

        this.target = target

        // If the bus is missing or is not an RxBus, no subscription is made, but invoke stays
        // true.
        if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
            val disposable = (EventApi.getPluginBus("Live") as RxBus)
                .register(IGiftClient_onPaidGiftSendBroadcast_EventArgs::class.java, true)
                .subscribe(mPluginConsumer)
            mSniperDisposableList.add(disposable)
        }
    }

    override fun pluginEventConsume(param: Any?) {
        // Events that arrive while invoke is false are dropped.
        if (!invoke.get()) {
            return
        }

        if (param is IGiftClient_onPaidGiftSendBroadcast_EventArgs) {
            try {
                target.sendGiftNotify(param)
            } catch (anyEx: Throwable) {
                BusEventErrorHandler.reportError(
                    target,
                    "sendGiftNotify",
                    param, anyEx
                )
            }

        }
    }
}
