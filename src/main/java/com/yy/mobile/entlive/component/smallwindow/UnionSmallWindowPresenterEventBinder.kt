/*
 * Routes SmallWindowStateEvent from RxBus to UnionSmallWindowPresenter.onSmallWindowStateChanged.
 * bindEvent subscribes once and keeps the disposable in mSniperDisposableList. projectEventConsume
 * forwards matching events only while the invoke flag is set, and it hands any handler exception
 * to BusEventErrorHandler instead of letting it escape.
 */
package com.yy.mobile.entlive.component.smallwindow

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.SmallWindowStateEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class `UnionSmallWindowPresenter$$EventBinder` : EventProxy<UnionSmallWindowPresenter>() {
    override fun bindEvent(target: UnionSmallWindowPresenter?) {
        // compareAndSet lets only the first bind register a subscription, so repeated binds cannot
        // deliver each event twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(SmallWindowStateEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(any: Any?) {
        // Events arriving while the flag is false are dropped.
        if (!invoke.get()) {
            return
        }

        if (any is SmallWindowStateEvent) {
            // Any Throwable from the handler is reported with the tag "smallWindowEventRecv" and
            // then swallowed, so it does not propagate back into the subscription.
            try {
                target.onSmallWindowStateChanged(any)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(
                        target,
                        "smallWindowEventRecv",
                        any,
                        e
                )
            }
        }
    }
}
