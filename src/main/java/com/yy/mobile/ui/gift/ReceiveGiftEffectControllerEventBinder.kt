/*
 * Subscribes a ReceiveGiftEffectController to IGiftClient_OnFloatGift_EventArgs on the "Live"
 * plugin bus. It forwards each event to onReceivePaidGift and reports any thrown error through
 * BusEventErrorHandler instead of letting it propagate.
 */
package com.yy.mobile.ui.gift

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.gift.event.IGiftClient_OnFloatGift_EventArgs

/**
 * Binder proxy
 */
class ReceiveGiftEffectControllerEventBinder : EventProxy<ReceiveGiftEffectController>() {
    override fun bindEvent(target: ReceiveGiftEffectController) {
        // Only the first bind subscribes; later calls, even with another target, are ignored while
        // invoke stays true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // When the Live bus is missing or is not an RxBus, nothing is subscribed, yet invoke
            // remains true.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IGiftClient_OnFloatGift_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
        }
    }

    override fun pluginEventConsume(event: Any?) {
        // Events delivered after unbinding are dropped.
        if (invoke.get()) {
            if (event is IGiftClient_OnFloatGift_EventArgs) {
                try {
                    target.onReceivePaidGift(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onReceiveGift", event, throwable)
                }

            }
        }
    }

}
