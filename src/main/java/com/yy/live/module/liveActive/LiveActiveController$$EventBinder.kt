/*
 * Routes LiveActComSignupEvent bus events to a LiveActiveController. bindEvent stores the target
 * and subscribes to the bus. projectEventConsume then passes each non-null signup event to
 * receiveActCom while the binding is active, and reports any thrown error instead of letting it
 * propagate.
 */
package com.yy.live.module.liveActive

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.liveActive.event.LiveActComSignupEvent

class `LiveActiveController$$EventBinder` : EventProxy<LiveActiveController>() {
    override fun projectEventConsume(o: Any?) {
        if (invoke.get() && null != o) {
            if (o is LiveActComSignupEvent) {
                try {
                    target.receiveActCom(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "receiveActCom", o, e)
                }

            }
        }
    }

    override fun bindEvent(target: LiveActiveController) {
        // compareAndSet makes a repeat bindEvent call do nothing, so one binding adds only one bus
        // subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(LiveActComSignupEvent::class.java, true).subscribe(
                    mProjectConsumer))
        }
    }
}
