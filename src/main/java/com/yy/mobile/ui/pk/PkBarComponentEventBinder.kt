/*
 * Forwards four RxBus event types to the matching PkBarComponent handlers. bindEvent subscribes
 * each type once, with mProjectConsumer as the shared consumer, and stores the target.
 * projectEventConsume then checks each message's class and calls the handler for it. A throwable
 * from a handler is passed to BusEventErrorHandler with the handler's name and does not propagate
 * to the bus.
 */
package com.yy.mobile.ui.pk

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.events.newactivities.QueryPickInfoEventArgs

/**
 * Sniper 指定添加方法
 */
class PkBarComponentEventBinder : EventProxy<PkBarComponent>() {
    override fun bindEvent(target: PkBarComponent?) {
        // compareAndSet lets only the first call while invoke is false store the target and
        // subscribe. Later calls add no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().observe(
                    QueryPickInfoEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().observe(
                    IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().observe(
                    IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().observe(
                    VideoStreamListSizeChangeEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(msg: Any?) {
        // Messages that arrive while invoke is false are dropped.
        if (invoke.get()) {
            if (msg is QueryPickInfoEventArgs) {
                try {
                    // A null target makes target!! throw. That throw is caught and reported like
                    // any error from the handler.
                    target!!.onQueryPickInfoEventArgs(msg)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryPickInfoEventArgs", msg, throwable)
                }
            }
            if (msg is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target!!.onJoinChannelSuccess(msg)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", msg, throwable)
                }
            }
            if (msg is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target!!.leaveCurrentChannel(msg)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", msg, throwable)
                }
            }
            if (msg is VideoStreamListSizeChangeEvent) {
                try {
                    target!!.onVideoStreamSizeChanged(msg)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onVideoStreamSizeChanged", msg, throwable)
                }
            }
        }
    }
}
