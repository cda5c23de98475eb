/*
 * Routes CallUpRemainTimeEvent from the default RxBus to
 * NewGeneralCoreImpl.onCallUpRemainTimeEvent, and registers the subscription only on the first
 * bind.
 */
package com.yy.mobile.ui.newgeneral

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.slidefunction.events.CallUpRemainTimeEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class NewGeneralCoreImplEventBinder : EventProxy<NewGeneralCoreImpl>() {
    override fun bindEvent(target: NewGeneralCoreImpl) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                    RxBus.getDefault().register(CallUpRemainTimeEvent::class.java, true)
                            .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(arg: Any) {
        // Events are delivered only while bound; a throw from the handler is caught and reported
        // with the handler name, so it does not reach the bus subscription.
        if (invoke.get()) {
            when (arg) {
                is CallUpRemainTimeEvent -> {
                    try {
                        target.onCallUpRemainTimeEvent(arg)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onCallUpRemainTimeEvent", arg, e)
                    }
                }
            }
        }
    }
}
