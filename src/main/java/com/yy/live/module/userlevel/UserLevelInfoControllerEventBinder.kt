/*
 * Connects UserLevelInfoController to RxBus join-channel events. bindEvent subscribes and records
 * the target, and projectEventConsume forwards matching events to onJoinChannelSuccess.
 */
package com.yy.live.module.userlevel

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class UserLevelInfoControllerEventBinder : EventProxy<UserLevelInfoController>() {

    override fun bindEvent(target: UserLevelInfoController) {
        // Only the first call wins compareAndSet, so repeated bindEvent calls never add a second
        // subscription or replace the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    (IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java),
                    true
                ).subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(busEvent: Any?) {
        if (!invoke.get()) {
            return
        }

        if (busEvent is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            // A throw from the handler is reported through BusEventErrorHandler with the method
            // name and event instead of escaping to the bus.
            try {
                target.onJoinChannelSuccess(busEvent)
            } catch (throwable: Throwable) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(
                    target,
                    "onJoinChannelSuccess",
                    busEvent,
                    throwable
                )
            }
        }
    }

}
