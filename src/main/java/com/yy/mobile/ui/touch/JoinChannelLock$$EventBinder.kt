/*
 * Connects JoinChannelLock to the RxBus join-channel-success event: bindEvent subscribes once, and
 * each matching message is forwarded to the target's onJoinChannelSuccess.
 */
package com.yy.mobile.ui.touch

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

open class `JoinChannelLock$$EventBinder` : EventProxy<JoinChannelLock>() {
    override fun bindEvent(target: JoinChannelLock?) {
        // compareAndSet lets only the first bind subscribe; calls made while the flag is already
        // true do nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            this.mSniperDisposableList.add(
                RxBus.getDefault().register<IChannelLinkClient_onJoinChannelSuccess_EventArgs>(
                    IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java,
                    true
                )
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(msg: Any?) {
        // Messages that arrive after the flag is cleared are dropped.
        if (!invoke.get()) {
            return
        }

        if (msg is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess(msg)
            } catch (t: Throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", msg, t)
            }
        }
    }
}
