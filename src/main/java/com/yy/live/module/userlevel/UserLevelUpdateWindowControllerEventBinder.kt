/*
 * Connects UserLevelUpdateWindowController to RxBus level-change events, forwarding each
 * UserLevelChangedEvent to onUserLevelChangedEvent while bound.
 */
package com.yy.live.module.userlevel

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.garvato.core.level.UserLevelChangedEvent

class UserLevelUpdateWindowControllerEventBinder : EventProxy<UserLevelUpdateWindowController>() {

    override fun bindEvent(target: UserLevelUpdateWindowController) {
        // Only the first bindEvent wins compareAndSet, so the target is set and the subscription
        // added just once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    (UserLevelChangedEvent::class.java),
                    true
                ).subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(busEvent: Any?) {
        // Events that reach the consumer while invoke is false are dropped.
        if (!invoke.get()) {
            return
        }

        if (busEvent is UserLevelChangedEvent) {
            // Handler exceptions are reported with the target, method name and event instead of
            // propagating into the bus.
            try {
                target.onUserLevelChangedEvent(busEvent)
            } catch (throwable: Throwable) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(
                    target,
                    "onUserLevelChangedEvent",
                    busEvent,
                    throwable
                )
            }
        }
    }

}
