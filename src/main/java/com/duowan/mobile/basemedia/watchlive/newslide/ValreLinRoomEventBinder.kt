/*
 * Subscribes a ValreLinRoom to SlideToNextChannelEvent on the RxBus and forwards each event to its
 * onSlideToNextChannel, reporting handler errors.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import com.duowan.mobile.basemedia.watchlive.newslide.event.SlideToNextChannelEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class ValreLinRoomEventBinder : EventProxy<ValreLinRoom>() {

    override fun bindEvent(target: ValreLinRoom) {
        // Only the first bind subscribes; later calls leave the existing subscription alone.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().toObservable(SlideToNextChannelEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(objEvent: Any?) {
        // Events arriving while invoke is false are dropped.
        if (!invoke.get()) return
        if (objEvent is SlideToNextChannelEvent) {
            try {
                target.onSlideToNextChannel(objEvent)
            } catch (e: Throwable) {
                // The error is reported here, so it never reaches the subscriber.
                BusEventErrorHandler.reportError(target, "onSlideToNextChannel", objEvent, e)
            }
        }

    }

}
