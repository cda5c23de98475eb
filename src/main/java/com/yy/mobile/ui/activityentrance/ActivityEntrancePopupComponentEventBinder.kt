/*
 * Delivers channel-leave bus events to ActivityEntrancePopupComponent.onLeaveCurrentChannel.
 * bindEvent subscribes to RxBus only while the invoke flag is unset. projectEventConsume drops
 * events arriving while unbound and hands any exception from the target to BusEventErrorHandler.
 */
package com.yy.mobile.ui.activityentrance

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class ActivityEntrancePopupComponentEventBinder : EventProxy<ActivityEntrancePopupComponent>() {

    override fun bindEvent(target: ActivityEntrancePopupComponent) {
        // While invoke is true, repeat binds return early, so the subscription is added once.
        if (!invoke.compareAndSet(false, true)) {
            return
        }
        this.target = target
        mSniperDisposableList.let {
            it.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(msg: Any?) {
        // Events arriving after unbinding are ignored.
        if (!invoke.get()) {
            return
        }
        when {
            msg is IChannelLinkClient_leaveCurrentChannel_EventArgs -> {
                try {
                    target.onLeaveCurrentChannel(msg)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", msg, e)
                }
            }
            else -> {
                //Do nothing
            }
        }
    }
}
