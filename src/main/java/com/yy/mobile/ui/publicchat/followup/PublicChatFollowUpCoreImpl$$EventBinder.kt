/*
 * Routes join-channel-success events from the default RxBus to a PublicChatFollowUpCoreImpl's
 * onJoinChannelSuccess. bindEvent subscribes and stores the target; projectEventConsume drops
 * events until then.
 */
package com.yy.mobile.ui.publicchat.followup

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

open class `PublicChatFollowUpCoreImpl$$EventBinder` : EventProxy<PublicChatFollowUpCoreImpl>() {
    override fun bindEvent(target: PublicChatFollowUpCoreImpl?) {
        // compareAndSet lets only the first bindEvent call register, so repeated calls add no
        // duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java,
                        true
                    ).subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(msg: Any?) {
        if (!invoke.get()) {
            return
        }
        when (msg) {
            is IChannelLinkClient_onJoinChannelSuccess_EventArgs -> try {
                target.onJoinChannelSuccess(msg)
            } catch (throwable: Throwable) {
                // Exceptions from the handler are reported rather than rethrown, so one failing
                // event does not end the subscription.
                BusEventErrorHandler.reportError(
                    target,
                    "onJoinChannelSuccess",
                    msg,
                    throwable
                )
            }
        }
    }
}
