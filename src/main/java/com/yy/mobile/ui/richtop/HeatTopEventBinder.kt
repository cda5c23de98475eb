/*
 * Connects a HeatTop to RxBus. bindEvent subscribes the proxy's mProjectConsumer to
 * ShowFireVoteIncAnimEvent once, and projectEventConsume forwards each such event to
 * onShowFireVoteIncAnim while invoke is set. A throwable from the handler goes to
 * BusEventErrorHandler instead of propagating.
 */
package com.yy.mobile.ui.richtop

import com.duowan.mobile.entlive.events.ShowFireVoteIncAnimEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class HeatTopEventBinder : EventProxy<HeatTop>() {
    override fun bindEvent(target: HeatTop?) {
        // Only the first bind subscribes, so binding again does not add a duplicate subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        ShowFireVoteIncAnimEvent::class.java,
                        true
                    ).subscribe(mProjectConsumer)
            )

        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events arriving while invoke is false are ignored.
        if (invoke.get()) {
            when (event) {
                is ShowFireVoteIncAnimEvent -> {
                    try {
                        target.onShowFireVoteIncAnim(event)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(
                            target,
                            "onShowFireVoteIncAnim",
                            event,
                            e
                        )
                    }
                }
            }
        }
    }
}
