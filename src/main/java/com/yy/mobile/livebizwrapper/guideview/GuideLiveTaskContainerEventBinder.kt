/*
 * Subscribes a GuideLiveTaskContainer to three RxBus event types and forwards each event to the
 * matching container method. bindEvent stores the target and registers the subscriptions only when
 * invoke flips from false to true, so repeated binds do not subscribe twice. Every subscription
 * feeds mProjectConsumer, which lands in projectEventConsume. There each event is matched by type,
 * and the handler call is wrapped so that a thrown error is reported through BusEventErrorHandler
 * instead of reaching the bus.
 */
package com.yy.mobile.livebizwrapper.guideview

import com.duowan.mobile.livebasebiz.event.LiveTaskTipsEventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.events.ChatInputPopStatusChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class GuideLiveTaskContainerEventBinder : EventProxy<GuideLiveTaskContainer>() {
    override fun bindEvent(target: GuideLiveTaskContainer) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register<LiveTaskTipsEventArgs>(LiveTaskTipsEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<ChatInputPopStatusChangeEvent>(ChatInputPopStatusChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<IChannelLinkClient_leaveCurrentChannel_EventArgs>(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * Events are handled only while invoke is true. The type checks are independent, so an object
     * matching several types would reach each handler.
     */
    override fun projectEventConsume(eventArgs: Any?) {
        if (invoke.get()) {
            if (eventArgs is LiveTaskTipsEventArgs) {
                try {
                    target.showLiveTaskGuide(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onShowLiveTaskGuideEventArgs", eventArgs, e)
                }
            }
            if (eventArgs is ChatInputPopStatusChangeEvent) {
                try {
                    target.onChatInputPopStatusChanged(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChatInputPopStatusChangeEvent", eventArgs, e)
                }
            }
            if (eventArgs is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", eventArgs, e)
                }
            }
        }
    }
}
