/*
 * Delivers RxBus events to a ComponentAppearVisibleCtrl: bindEvent subscribes one shared consumer
 * to join-success and pre-join-channel events, and projectEventConsume passes each event to the
 * matching handler on the target. An exception thrown by a handler is handed to
 * BusEventErrorHandler with the handler name, so it never reaches the bus.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.levelanim

import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `ComponentAppearVisibleCtrl$$EventBinder` : EventProxy<ComponentAppearVisibleCtrl>() {

    override fun bindEvent(target: ComponentAppearVisibleCtrl) {
        // compareAndSet lets only the first call bind; a later call keeps the first target and
        // adds no second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(PreJoinChannelEvent::class.java, true, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(ob: Any?) {
        // Events that arrive while the flag is false are dropped without reaching the target.
        if (invoke.get()) {
            if (ob is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(ob)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", ob, e)
                }
            }
            if (ob is PreJoinChannelEvent) {
                try {
                    target.onPreJoinChannel(ob)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onPreJoinChannel", ob, e)
                }
            }
        }
    }
}
