/*
 * Connects ShareRewardController to RxBus for three events: channel join success, channel leave
 * and live share result. bindEvent subscribes each event type to the shared project consumer and
 * keeps the disposables in the proxy's list. projectEventConsume then passes each received object
 * to the controller method for its type.
 */
package com.yy.mobile.ui.bottomviewbusiness.share

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.event.share.LiveShareResultEventArgs

class ShareRewardControllerEventBinder : EventProxy<ShareRewardController>() {
    override fun bindEvent(target: ShareRewardController) {
        // The invoke flag is switched from false to true atomically. A repeated call while it is
        // still true returns before adding duplicate subscriptions.
        if (!invoke.compareAndSet(false, true)) return
        this.target = target
        mSniperDisposableList.add(
            RxBus.getDefault().toObservable(
                IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true
            ).subscribe(mProjectConsumer)
        )
        mSniperDisposableList.add(
            RxBus.getDefault().toObservable(
                IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true
            ).subscribe(mProjectConsumer)
        )
        mSniperDisposableList.add(
            RxBus.getDefault().toObservable(LiveShareResultEventArgs::class.java, true)
                .subscribe(mProjectConsumer)
        )
    }

    override fun projectEventConsume(o: Any?) {
        // Objects are dropped without reaching the controller whenever the invoke flag is false.
        if (!invoke.get()) return
        // Each type is checked in its own if block. Each controller call is wrapped, so an
        // exception is reported with the method name and the event instead of escaping into the
        // bus subscription.
        if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess(o)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, throwable)
            }
        }
        if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.leaveCurrentChannel(o)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, throwable)
            }
        }
        if (o is LiveShareResultEventArgs) {
            try {
                target.onLiveShareResultEventArgs(o)
            } catch (throwable: Throwable) {
                BusEventErrorHandler.reportError(target, "onLiveShareResultEventArgs", o, throwable)
            }
        }
    }
}
