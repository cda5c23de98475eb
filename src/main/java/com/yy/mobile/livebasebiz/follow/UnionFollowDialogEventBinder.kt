/*
 * Routes four bus event types to UnionFollowDialog handlers. bindEvent registers login-success,
 * subscribe-result, detailed-user-info and channel-leave events on the default RxBus, each
 * subscribed with the shared project consumer. projectEventConsume checks an event's type and
 * calls the matching dialog method. A throwable from a handler is passed to BusEventErrorHandler
 * with a label instead of propagating.
 */
package com.yy.mobile.livebasebiz.follow

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class UnionFollowDialogEventBinder : EventProxy<UnionFollowDialog>() {
    override fun bindEvent(target: UnionFollowDialog) {
        // Compare-and-set lets only the first call while invoke is false set the target and
        // register, so repeated binds do not add duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Events are dropped whenever invoke is false.
        if (invoke.get()) {
            if (o is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", o, e)
                }
            }
            if (o is ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    target.onSubscribeResult(o)
                } catch (e: Throwable) {
                    // The label reported here differs from the handler name, so error reports
                    // appear under this label.
                    BusEventErrorHandler.reportError(target, "onFollowSuccess", o, e)
                }
            }
            if (o is IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    target.onUserInfoResult(o)
                } catch (e: Throwable) {
                    // Reported under this label rather than the handler name onUserInfoResult.
                    BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", o, e)
                }
            }
            if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveChannel", o, e)
                }
            }
        }
    }
}
