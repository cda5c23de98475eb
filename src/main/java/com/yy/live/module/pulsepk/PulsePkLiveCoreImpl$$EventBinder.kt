/*
 * Subscribes a PulsePkLiveCoreImpl to two channel events on the default RxBus and routes each
 * delivered event to the matching target method. bindEvent registers both subscriptions, keeping
 * their disposables in the inherited list. projectEventConsume dispatches by event type and
 * reports an exception thrown by a handler rather than letting it propagate out of the consumer.
 */
package com.yy.live.module.pulsepk

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

open class `PulsePkLiveCoreImpl$$EventBinder` : EventProxy<PulsePkLiveCoreImpl>() {
    override fun bindEvent(bindTarget: PulsePkLiveCoreImpl) {
        // Only a call that flips invoke from false to true registers, so repeated bindEvent calls
        // add no duplicate subscriptions and the first target stays bound.
        if (invoke.compareAndSet(false, true)) {
            target = bindTarget
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(data: Any?) {
        // Events that arrive while invoke is false are dropped without reaching the target.
        if (invoke.get()) {
            if (data is IChannelLinkClient_onJoinChannelProgress_EventArgs) {
                try {
                    target.onJoinChannelProgress(data)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelProgress", data, ex)
                }

            }
            if (data is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.leaveCurrentChannel(data)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", data, ex)
                }

            }
        }
    }
}
