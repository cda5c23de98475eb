/*
 * Routes gift-UI-show bus events to a DiyGiftModule. bindEvent subscribes once to
 * IGiftUIListener_onGiftUIShow_EventArgs on RxBus. projectEventConsume passes each matching event
 * to onGiftUIShow and reports any thrown error instead of letting it propagate.
 */
package com.yy.mobile.ui.gift.diygift.module

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `DiyGiftModule$$EventBinder` internal constructor() : EventProxy<DiyGiftModule>() {

    override fun bindEvent(target: DiyGiftModule?) {
        // compareAndSet lets only the first bind register the subscription; later calls do nothing
        // while the flag stays true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(IGiftUIListener_onGiftUIShow_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(evt: Any?) {
        if (invoke.get() && evt is IGiftUIListener_onGiftUIShow_EventArgs) {
            try {
                target.onGiftUIShow(evt)
            } catch (ex: Throwable) {
                BusEventErrorHandler.reportError(target, "onGiftUIShow", evt, ex)
            }
        }
    }
}
