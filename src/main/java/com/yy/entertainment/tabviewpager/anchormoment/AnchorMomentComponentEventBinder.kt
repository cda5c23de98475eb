/*
 * Routes RxBus events to an AnchorMomentComponent. bindEvent stores the target and registers for
 * NobleBgDecorationEvent and HideMomentComponentEvent only when the invoke flag flips from false
 * to true, so repeated binds do not register twice. projectEventConsume then sends each event by
 * type to the matching component method. Any failure is caught and reported with a method label
 * instead of reaching the bus.
 */
package com.yy.entertainment.tabviewpager.anchormoment

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class AnchorMomentComponentEventBinder : EventProxy<AnchorMomentComponent>() {
    override fun bindEvent(anchorMomentComponent: AnchorMomentComponent) {
        if (invoke.compareAndSet(false, true)) {
            target = anchorMomentComponent
            mSniperDisposableList.add(RxBus.getDefault().register(NobleBgDecorationEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(HideMomentComponentEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(obj: Any) {
        // Events are ignored while invoke is false.
        if (invoke.get()) {
            if (obj is NobleBgDecorationEvent) {
                try {
                    target.updateNobleBackground(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onUpdateNobleBackground", obj, t)
                }
            }
            if(obj is HideMomentComponentEvent) {
                try{
                   target.hideComponent(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "hideComponent", obj, t)
                }
            }
        }
    }
}
