/*
 * Routes two bus events to a VIPEmotionModule. Binding registers subscriptions for the
 * channel-join event and the VIP emotion span click event, adding them to the shared disposable
 * list. Each delivered event is sent by type to the matching module method, and any exception is
 * reported instead of propagated.
 */
package com.yy.live.module.vipemotion

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.chatscreen.event.OnVIPEmotionSpanClickEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `VIPEmotionModule$$EventBinder` : EventProxy<VIPEmotionModule>() {

    public override fun bindEvent(target: VIPEmotionModule) {
        // compareAndSet lets binding happen once, so a second bindEvent call while already bound
        // adds no duplicate subscriptions.
        if (this.`invoke`.compareAndSet(false, true)) {
            this.target = target
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(this.mProjectConsumer))
            this.mSniperDisposableList.add(RxBus.getDefault().register(OnVIPEmotionSpanClickEvent::class.java, true).subscribe(this.mProjectConsumer))
        }
    }

    public override fun projectEventConsume(event: Any) {
        // Events are dispatched only while the bound flag is set.
        if (this.`invoke`.get()) {
            // The two type checks are independent, so an object matching both types would reach
            // both methods.
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    (this.target as VIPEmotionModule).onJoinChannelSuccess(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target as Any, "onJoinChannelSuccess", event, e)
                }
            }

            if (event is OnVIPEmotionSpanClickEvent) {
                try {
                    (this.target as VIPEmotionModule).onOpenVIPPage(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this.target as Any, "onOpenVIPPage", event, e)
                }
            }
        }

    }
}
