/*
 * Routes three channel-link bus events to the matching NewLiveInfoComponent methods. bindEvent
 * registers the three event types once and sends them all to one shared consumer, which passes
 * each event to projectEventConsume. That method tests the event's type and calls the component's
 * handler. Any Throwable from a handler is reported instead of being thrown, so one failing
 * handler does not end the bus subscription or stop later events.
 */
package com.yy.mobile.ui.newgeneral

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Binder类
 */
class `NewLiveInfoComponent$$EventBinder` : EventProxy<NewLiveInfoComponent>() {
    override fun bindEvent(target: NewLiveInfoComponent?) {
        // Only the first bindEvent while the flag is false registers. Later calls do nothing, so
        // events are not subscribed twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(eventArgs: Any?) {
        // Events that arrive while the flag is false are dropped.
        if (invoke.get()) {
            if (eventArgs is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    // A null target throws here, and the catch below reports it like any handler
                    // error.
                    target!!.onJoinChannelSuccess(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", eventArgs, e)
                }
            }
            // The checks are independent ifs, so an event matching several types would reach each
            // of their handlers.
            if (eventArgs is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                try {
                    target!!.updateCurrentChannelInfo(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", eventArgs, e)
                }
            }
            if (eventArgs is IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) {
                try {
                    target!!.updateCurrentChannelOnlineCount(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelOnlineCount", eventArgs, e)
                }
            }
        }
    }
}
