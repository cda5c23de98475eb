/*
 * Forwards RxBus PreJoinChannelEvent messages to a LiveRoomBackgroundPresenter. bindEvent
 * subscribes once per binder, and projectEventConsume calls onPreJoinChannel, reporting any
 * Throwable through BusEventErrorHandler.
 */
package com.duowan.mobile.basemedia.watchlive.template.liveroombg

import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class `LiveRoomBackgroundPresenter$$EventBinder`:EventProxy<LiveRoomBackgroundPresenter>(){
    override fun bindEvent(target: LiveRoomBackgroundPresenter) {
        // Only the first bindEvent call subscribes; later calls on the same binder change nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(PreJoinChannelEvent::class.java, true,true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(msg: Any?) {
        // Events are ignored while the invoke flag is false.
        if (!invoke.get()) return
        when (msg) {
            is PreJoinChannelEvent -> {
                try {
                    target.onPreJoinChannel(msg)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onPreJoinChannel", msg, e)
                }
            }
        }
    }
}
