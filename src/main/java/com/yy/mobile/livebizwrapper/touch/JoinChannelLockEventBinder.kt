/*
 * Routes join-channel-success bus events to JoinChannelLock. bindEvent subscribes to RxBus for
 * that event type and feeds the stream into the inherited mProjectConsumer, and
 * projectEventConsume dispatches each matching message to the target.
 */
package com.yy.mobile.livebizwrapper.touch

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class JoinChannelLockEventBinder : EventProxy<JoinChannelLock>() {

    override fun bindEvent(target: JoinChannelLock) {
        // compareAndSet turns repeated bindEvent calls into no-ops while the flag is set, so the
        // bus is subscribed only once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            with(mSniperDisposableList) {
                add(
                    RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                        .subscribe(mProjectConsumer)
                )
            }
        }
    }

    override fun projectEventConsume(msg: Any?) {
        // Messages that arrive while the flag is false are dropped, and an exception from
        // onJoinChannelSuccess is reported instead of being thrown into the Rx stream.
        if (invoke.get()) {
            when (msg) {
                is IChannelLinkClient_onJoinChannelSuccess_EventArgs ->
                    try {
                        target.onJoinChannelSuccess(msg)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", msg, e)
                    }
            }
        }
    }
}
