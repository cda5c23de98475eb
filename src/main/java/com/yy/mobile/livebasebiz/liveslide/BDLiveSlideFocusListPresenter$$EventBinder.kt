/*
 * Connects the presenter to channel-link events on RxBus. bindEvent subscribes one shared consumer
 * to channel-info-updated and leave-channel events. projectEventConsume then checks the event's
 * type and calls onChannelInfoUpdated or onLeaveChannel on the target. Nothing is delivered unless
 * the invoke flag is set.
 */
package com.yy.mobile.livebasebiz.liveslide

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class `BDLiveSlideFocusListPresenter$$EventBinder` : EventProxy<BDLiveSlideFocusListPresenter>() {
    override fun bindEvent(target: BDLiveSlideFocusListPresenter?) {
        // compareAndSet lets only the first call made while invoke is false store the target and
        // add the two subscriptions, so repeated binds do not stack duplicate subscriptions.
        if ((this.invoke.compareAndSet(false, true))) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().observe(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java,true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().observe(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,true).subscribe(mProjectConsumer))
        }
    }

    /**
     * Events that arrive while invoke is false are dropped without reaching the target.
     */
    override fun projectEventConsume(event: Any) {
        if (invoke.get()) {
            if ((event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs)) {
                try {
                    this.target.onChannelInfoUpdated(event)
                }
                catch (exception: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "updateCurrentChannelInfo",event, exception)
                }
            }
            if ((event is IChannelLinkClient_leaveCurrentChannel_EventArgs)) {
                try {
                    this.target.onLeaveChannel(event)
                }
                catch (exception: Throwable) {
                    BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel",event, exception)
                }
            }
        }
    }
}
