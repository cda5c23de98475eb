/*
 * Routes gift-UI-show events from RxBus to UserLevelProgressViewImpl. bindEvent stores the target
 * and subscribes the shared consumer. projectEventConsume receives each event, checks the bound
 * flag, and forwards matching events to onGiftUIShow.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.userlevel

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Event binder for receiving the subscribed event and dispatch to the subscribed methods.
 */
class UserLevelProgressViewImplEventBinder constructor() : EventProxy<UserLevelProgressViewImpl>() {

    override fun bindEvent(obj: UserLevelProgressViewImpl?) {
        // compareAndSet ensures that repeated bindEvent calls subscribe only once while the flag
        // stays set.
        if (invoke.compareAndSet(false, true)) {
            target = obj

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IGiftUIListener_onGiftUIShow_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(projectEvent: Any?) {
        // Events that arrive while the flag is unset are dropped.
        if (!invoke.get()) {
            return
        }

        if (projectEvent is IGiftUIListener_onGiftUIShow_EventArgs) {
                try {
                    target.onGiftUIShow(projectEvent);
                    return;
                } catch (t: Throwable) {
                    // Exceptions from the handler are caught and reported with the method name
                    // instead of being rethrown.
                    BusEventErrorHandler.reportError(target, "onGiftUIShow", projectEvent, t);
                    return;
                }
        }

    }
}
