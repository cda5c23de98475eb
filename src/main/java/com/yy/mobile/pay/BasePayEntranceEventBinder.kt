/*
 * Delivers RxBus events to a BasePayEntrance. bindEvent subscribes five event types to one shared
 * consumer, and projectEventConsume sends each arriving event to the matching handler method. The
 * invoke flag gates both steps: bindEvent registers only when the flag flips from false to true,
 * and events that arrive while it is false are dropped. Each handler call is wrapped on its own,
 * so an exception is passed to BusEventErrorHandler instead of breaking the subscription or
 * skipping the other type checks.
 */
package com.yy.mobile.pay

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.pay.WxQQRechargeResultEvent

class BasePayEntranceEventBinder: EventProxy<BasePayEntrance>() {

    override fun projectEventConsume(o: Any?) {
        // Drops events while invoke is false, for example before bindEvent has run.
        if (!invoke.get()) return

        // Uses separate type checks rather than a when. The labels given to reportError are event
        // names and do not always match the handler: leaveCurrentChannel is reported for
        // onLeaveChannel, and onLoginSuccess for onLoginSucceed.
        if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            val eventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs = o
            try {
                target.onJoinChannelSuccess(eventArgs)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", eventArgs, e)
            }
        }
        if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            val eventArgs1: IChannelLinkClient_leaveCurrentChannel_EventArgs = o
            try {
                target.onLeaveChannel(eventArgs1)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", eventArgs1, e)
            }
        }
        if (o is IAuthClient_onLogout_EventArgs) {
            val eventArgs2: IAuthClient_onLogout_EventArgs = o
            try {
                target.onLogout(eventArgs2)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onLogout", eventArgs2, e)
            }
        }
        if (o is IAuthClient_onLoginSucceed_EventArgs) {
            val eventArgs3: IAuthClient_onLoginSucceed_EventArgs = o
            try {
                target.onLoginSucceed(eventArgs3)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onLoginSuccess", eventArgs3, e)
            }
        }
        if (o is WxQQRechargeResultEvent) {
            val eventArgs4: WxQQRechargeResultEvent = o
            try {
                target.onWxQQRechargeResult(eventArgs4)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onWxQQRechargeResultEvent", eventArgs4, e)
            }
        }
    }

    override fun bindEvent(target: BasePayEntrance) {
        // compareAndSet makes repeated binds do nothing, so each event type is subscribed only
        // once and the target is set only on the first bind. The disposables are collected in
        // mSniperDisposableList.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(WxQQRechargeResultEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

}
