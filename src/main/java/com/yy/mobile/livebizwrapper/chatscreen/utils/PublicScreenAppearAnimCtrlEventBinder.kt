/*
 * Subscribes to join-success, leave-channel and pre-join events on RxBus and forwards each one to
 * the matching handler of the bound PublicScreenAppearAnimCtrl. An exception thrown by a handler
 * is reported through BusEventErrorHandler.
 */
package com.yy.mobile.livebizwrapper.chatscreen.utils

import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Routes the bus events to the handlers of [PublicScreenAppearAnimCtrl].
 */
class PublicScreenAppearAnimCtrlEventBinder : EventProxy<PublicScreenAppearAnimCtrl>() {

    override fun bindEvent(target: PublicScreenAppearAnimCtrl) {
        // compareAndSet lets only the first bindEvent subscribe, so repeated onEventBind calls
        // from attach add no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(PreJoinChannelEvent::class.java, true, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(data: Any?) {
        // Events that arrive while invoke is false are dropped without reaching the target.
        if (invoke.get()) {
            if (data is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                // The try/catch keeps a handler's exception from propagating into the bus
                // subscription and reports it with the handler name and the event.
                try {
					target.onJoinChannel(data)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannel", data, throwable)
                }
            }
            if (data is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                // A leave event reaches onLeaveChannel, which re-arms canAnim. Failures are
                // reported under the name "onLeaveChannel".
                try {
					target.onLeaveChannel(data)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLeaveChannel", data, throwable)
                }
            }
            if (data is PreJoinChannelEvent) {
                // A pre-join event reaches onPreJoinChannel, which hides the view and restarts the
                // timer. Failures are reported under the name "onPreJoinChannel".
                try {
					target.onPreJoinChannel(data)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onPreJoinChannel", data, throwable)
                }
            }
        }
    }
}
