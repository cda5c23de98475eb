/*
 * Connects the gesture gift module to the "Live" plugin bus. On the first bindEvent it stores the
 * target and subscribes to paid-gift broadcast events, but only when that bus is an RxBus.
 * pluginEventConsume then forwards each such event to sendGiftNotify. Any throwable is reported to
 * BusEventErrorHandler instead of propagating into the bus.
 */
package com.yy.live.module.gesturesgift

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

open class `AnchorGesturesGiftOFModule$$EventBinder` : EventProxy<AnchorGesturesGiftOFModule>() {


    override fun bindEvent(target: AnchorGesturesGiftOFModule) {
        // compareAndSet lets only the first bind register the subscription and set the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
                if (EventApi.getPluginBus<Any>("Live") != null) {
                    if (EventApi.getPluginBus<Any>("Live") is RxBus) { //礼物
                        mSniperDisposableList.add((EventApi.getPluginBus("Live") as RxBus).register(IGiftClient_onPaidGiftSendBroadcast_EventArgs::class.java, true).subscribe(mPluginConsumer))
                    }
                }
        }
    }

    override fun pluginEventConsume(event: Any?) {
        // Events are dropped while invoke is false, and null events are always dropped.
        if (!invoke.get() || event == null) {
            return
        }

        if (event is IGiftClient_onPaidGiftSendBroadcast_EventArgs) { //礼物
            try {
                target!!.sendGiftNotify(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "sendGiftNotify", event, e)
            }
        }
    }
}
