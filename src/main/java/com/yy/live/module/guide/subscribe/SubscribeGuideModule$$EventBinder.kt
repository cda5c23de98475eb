/*
 * Routes channel join and leave events from RxBus to a SubscribeGuideModule. bindEvent stores the
 * module as target and subscribes one consumer to both event types. projectEventConsume then
 * checks each incoming event's type and calls the matching module method.
 */
package com.yy.live.module.guide.subscribe

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

open class `SubscribeGuideModule$$EventBinder` : EventProxy<SubscribeGuideModule>() {
    override fun bindEvent(pluginProvider: SubscribeGuideModule) {
        // compareAndSet lets only the first call register anything, so repeated bindEvent calls
        // add no duplicate subscriptions until the flag is cleared.
        if (invoke.compareAndSet(false, true)) {
            target = pluginProvider
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(any: Any?) {
        if (invoke.get()) {
            if (any is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(any)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", any, e)
                }
            }

            if (any is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel(any)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", any, e)
                }
            }
        }
    }
}
