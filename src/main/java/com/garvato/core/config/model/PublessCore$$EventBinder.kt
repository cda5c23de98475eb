/*
 * Connects RxBus events to PublessCore. bindEvent stores the target and subscribes
 * mProjectConsumer to two event types, login state change and channel join success.
 * projectEventConsume then passes each matching event to the method of the same name on the
 * target. It runs only while the invoke flag is set.
 */
package com.garvato.core.config.model

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginStateChange_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `PublessCore$$EventBinder` : EventProxy<PublessCore>() {

    override fun bindEvent(target: PublessCore) {
        // compareAndSet makes repeated bind calls subscribe only once, so events are not delivered
        // twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginStateChange_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(busEventArgs: Any?) {
        // Events that arrive after invoke is cleared are dropped.
        if (invoke.get()) {
            // A throwing handler is reported through BusEventErrorHandler instead of escaping into
            // the bus subscription.
            if (busEventArgs is IAuthClient_onLoginStateChange_EventArgs) {
                try {
                    target.onLoginStateChange(busEventArgs)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginStateChange", busEventArgs, t)
                }

            }
            if (busEventArgs is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(busEventArgs)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", busEventArgs, t)
                }

            }
        }
    }

}
