/*
 * Connects a NewGeneralBgComponent to the event bus for three event types: channel info updates,
 * background change events and join-channel success. bindEvent stores the target and subscribes
 * all three types to one shared consumer. projectEventConsume then sends each event, by its type,
 * to the matching component handler. Events are only delivered while invoke is set, so bindEvent
 * must run before any handler is reached.
 */
package com.yy.mobile.ui.newgeneral

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Binder类
 */
class `NewGeneralBgComponent$$EventBinder` : EventProxy<NewGeneralBgComponent>() { 
    override fun bindEvent(target: NewGeneralBgComponent?) {
        // Only the call that flips invoke from false to true subscribes, so repeated bind calls
        // don't add duplicate subscriptions or replace the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(BasicChannelBackgroundChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(eventArgs: Any?) {
        // Events that arrive while invoke is false are dropped without reaching the component.
        if (invoke.get()) {
            if (eventArgs is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                // A handler exception is caught and reported along with the handler name and the
                // event, so it does not escape back to the bus.
                try {
                    target!!.onUpdateCurrentChannelInfo(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", eventArgs, e)
                }
            }
            if (eventArgs is BasicChannelBackgroundChangeEvent) {
                try {
                    target!!.onBasicChannelBackgroundChangeEvent(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onBasicChannelBackgroundChangeEvent", eventArgs, e)
                }
            }
            if (eventArgs is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target!!.onJoinChannelSuccess(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", eventArgs, e)
                }
            }
        }
    }
}
