/*
 * Connects GesturesGiftController to RxBus: bindEvent subscribes the shared consumer to three
 * event types, and projectEventConsume dispatches each arriving event to the matching controller
 * handler.
 */
package com.yy.live.module.gesturesgift

import com.yy.android.sniper.api.event.EventProxy
import com.yy.live.module.gesturesgift.event.CenterTipsEvent
import com.yy.live.module.gesturesgift.event.GestureAnchorDialogEvent
import com.yy.live.module.gesturesgift.event.GestureSelectEvent
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class GesturesGiftControllerEventBinder : EventProxy<GesturesGiftController>() {

    override fun bindEvent(target: GesturesGiftController?) {
        // Only the call that finds the flag false stores the target and registers the
        // subscriptions, so repeated binds add no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(GestureSelectEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(CenterTipsEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(GestureAnchorDialogEvent::class.java, true).subscribe(mProjectConsumer))
        }

    }

    override fun projectEventConsume(event: Any?) {
        // Events are handled only while the flag is set; each handler runs in its own try block,
        // so a throwing handler is reported under its label instead of escaping into the bus.
        if (invoke.get()) {
            if (event is GestureSelectEvent) {
                try {
                    target.onGestureSelect(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "selectGift", event, e)
                }
            }
            if (event is CenterTipsEvent) {
                try {
                    target.onCenterTipsEvent(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "showCenterTips", event, e)
                }
            }
            if (event is GestureAnchorDialogEvent) {
                try {
                    target.onGestureAnchorDialogEvent(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "showAnchorDialog", event, e)
                }
            }
        }

    }
}
