/*
 * Links SpeakGuideCoreImpl to six bus event types. bindEvent sets the target once and registers
 * each type with the same mProjectConsumer, keeping every subscription in mSniperDisposableList.
 * projectEventConsume matches each event by type and calls the target's handler for it, doing
 * nothing once invoke is false. A handler's exception is reported with its method name instead of
 * being thrown back to the bus.
 */
package com.yy.mobile.ui.speakguide.core

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.guideview.event.SpeakGuideNotifyEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Routes the bus events that SpeakGuideCoreImpl's @BusEvent methods take to those methods while it
 * is bound.
 */
class `SpeakGuideCoreImpl$$EventBinder` : EventProxy<SpeakGuideCoreImpl>() {
    override fun bindEvent(target: SpeakGuideCoreImpl?) {
        // Only the call that flips invoke from false to true subscribes, so repeated binds never
        // double the subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // All six types use the same consumer; the type checks in projectEventConsume then
            // pick the handler.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(SpeakGuideNotifyEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMessage_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(busEventArgs: Any?) {
        // Events arriving once invoke is false are dropped without reaching the target.
        if (!invoke.get()) {
            return
        }
        // The checks are separate ifs, not else-ifs, so an event matching several types reaches
        // each matching handler.
        if (busEventArgs is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                // A null target throws here and is caught and reported like a handler error.
                target!!.onJoinChannelSuccess(busEventArgs)
            } catch (throwable: Throwable) {
                // The error is reported with the handler's name and the event, and not rethrown,
                // so the remaining checks and later events still run.
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", busEventArgs, throwable)
            }
        }
        if (busEventArgs is SpeakGuideNotifyEvent) {
            try {
                // Gets the guide's own notify event, the one type here that does not come from the
                // channel or subscribe clients.
                target!!.onReceiveChannelEventNotify(busEventArgs)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onReceiveChannelEventNotify", busEventArgs, throwable)
            }
        }
        if (busEventArgs is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                // Leaving the channel is delivered the same way; a failure here does not stop
                // later join events.
                target!!.onLeaveCurrentChannel(busEventArgs)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onLeaveCurrentChannel", busEventArgs, throwable)
            }
        }
        if (busEventArgs is IChannelLinkClient_updateCurrentChannelMessage_EventArgs) {
            try {
                target!!.onUpdateCurrentChannelMessage(busEventArgs)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onUpdateCurrentChannelMessage", busEventArgs, throwable)
            }
        }
        if (busEventArgs is ISubscribeClient_onSubscribeResult_EventArgs) {
            try {
                // Subscribe and unsubscribe results go to two separate handlers on the target.
                target!!.onSubscribeResult(busEventArgs)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onSubscribeResult", busEventArgs, throwable)
            }
        }
        if (busEventArgs is ISubscribeClient_onUnSubscribeResult_EventArgs) {
            try {
                target!!.onUnSubscribeResult(busEventArgs)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onUnSubscribeResult", busEventArgs, throwable)
            }
        }
    }
}
