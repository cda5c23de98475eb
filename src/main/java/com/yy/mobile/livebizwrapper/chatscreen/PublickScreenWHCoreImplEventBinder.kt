package com.yy.mobile.livebizwrapper.chatscreen

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Routes IChannelLinkClient_leaveCurrentChannel_EventArgs to
 * PublickScreenWHCoreImpl.onLeaveCurrentChannel.
 */
class PublickScreenWHCoreImplEventBinder : EventProxy<PublickScreenWHCoreImpl>() {

    override fun projectEventConsume(channelCoreEvent: Any) {
        // Events are forwarded only while invoke is true, that is, after bindEvent has succeeded.
        if (invoke.get()) {
            if (channelCoreEvent is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel(channelCoreEvent)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", channelCoreEvent, e)
                }
            }
        }
    }

    override fun bindEvent(target: PublickScreenWHCoreImpl) {
        // Only the first call, which flips invoke from false to true, stores the target and
        // subscribes. Later calls do nothing while invoke stays true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }
}
