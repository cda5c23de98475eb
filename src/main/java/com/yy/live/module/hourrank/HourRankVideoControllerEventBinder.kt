/*
 * Connects HourRankVideoController to RxBus. bindEvent subscribes once to HourRankEffectEvent, and
 * each delivered event goes to onReceivePlayEffect while the binder is still marked as bound.
 */
package com.yy.live.module.hourrank

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.hourrank.event.HourRankEffectEvent

class `HourRankVideoController$$EventBinder` : EventProxy<HourRankVideoController>() {
    override fun bindEvent(target: HourRankVideoController?) {
        // The compare-and-set lets only the first call bind; later calls keep the first target and
        // add no subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(HourRankEffectEvent::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(protoEvent: Any?) {
        if (!invoke.get()) return
        try {
            if (protoEvent is HourRankEffectEvent) target.onReceivePlayEffect(protoEvent)
        } catch (t: Throwable) {
            // A throw from the handler is caught and reported together with the handler name and
            // the event.
            BusEventErrorHandler.reportError(target, "onReceivePlayEffect", protoEvent, t)
        }
    }
}
