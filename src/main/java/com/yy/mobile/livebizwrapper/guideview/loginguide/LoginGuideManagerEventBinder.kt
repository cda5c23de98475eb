/*
 * Subscribes LoginGuideManager to three bus event types and routes each received event to the
 * matching handler. bindEvent registers the subscriptions once, guarded by the atomic invoke flag,
 * and keeps each one in mSniperDisposableList. projectEventConsume dispatches by type while the
 * flag is set, and reports any handler exception through BusEventErrorHandler so the bus does not
 * receive it.
 */
package com.yy.mobile.livebizwrapper.guideview.loginguide

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class LoginGuideManagerEventBinder : EventProxy<LoginGuideManager>() {
    override fun bindEvent(target: LoginGuideManager) {
        // compareAndSet makes repeated bindEvent calls register only once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(
                    IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(
                    IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(
                    IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(any: Any?) {
        // Events that arrive while the flag is false are dropped.
        if (invoke.get()) {
            // Each type is checked independently, and a failure is reported under that handler's
            // name.
            if (any is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(
                        any)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", any, e)
                }
            }
            if (any is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel(
                        any)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLeaveChannel", any, e)
                }
            }
            if (any is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(
                        any)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSuccess", any, e)
                }
            }
        }
    }
}
