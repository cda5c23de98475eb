/*
 * Connects a MultiMicPkComponent to the RxBus so each EndOfCountDownEvent reaches its
 * onEndOfCountDown. bindEvent subscribes once, and projectEventConsume forwards events while the
 * binder stays bound.
 */
package com.yy.mobile.ui.pk

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.pk.event.EndOfCountDownEvent

class `MultiMicPkComponent$$EventBinder` : EventProxy<MultiMicPkComponent?>() {

    override fun bindEvent(target: MultiMicPkComponent?) {
        // compareAndSet lets only the first bind register, so a repeated bindEvent adds no second
        // subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            val rxBus = RxBus.getDefault()
            mSniperDisposableList.add(
                rxBus.register(EndOfCountDownEvent::class.java, true).subscribe(
                    mProjectConsumer
                )
            )
        }
    }

    override fun projectEventConsume(o: Any?) {
        if (invoke.get()) {
            if (o is EndOfCountDownEvent) {
                try {
                    target!!.onEndOfCountDown(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onEndOfCountDown", o, throwable)
                }
            }
        }
    }

}
