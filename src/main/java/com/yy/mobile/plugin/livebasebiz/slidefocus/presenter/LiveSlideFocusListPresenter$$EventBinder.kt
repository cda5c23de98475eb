/*
 * Binds a LiveSlideFocusListPresenter to RxBus. bindEvent subscribes the shared consumer to four
 * event classes: channel join success, login success, live component init and kick-off.
 * projectEventConsume smart-casts an incoming event and calls the matching presenter method. Any
 * Throwable from that method is caught and reported through BusEventErrorHandler under the
 * handler's name, so the remaining type checks still run.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.presenter

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.LiveComponentInitEventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Auto generated class.
 *
 */
class `LiveSlideFocusListPresenter$$EventBinder` : EventProxy<LiveSlideFocusListPresenter>() {

    /**
     * Only the first call binds, because compareAndSet flips invoke just once. Later calls keep
     * the first target and do not subscribe again.
     */
    override fun bindEvent(target: LiveSlideFocusListPresenter) {
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before subscribing, so an event delivered during subscription
            // already finds it.
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(LiveComponentInitEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Events are ignored while invoke is false, since target may not be set yet.
        if (!invoke.get()) {
            return
        }
        // These are independent ifs, so an event matching several listed types reaches each of
        // their handlers, in this order.
        if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e)
            }
        }
        if (o is IAuthClient_onLoginSucceed_EventArgs) {
            try {
                target.onLoginSucceed(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onLoginSucceed", o, e)
            }
        }
        if (o is LiveComponentInitEventArgs) {
            try {
                // This binder routes LiveComponentInitEventArgs to onLiveComponentInit, while the
                // Fix presenter's binder calls onLiveComponentInitFinish.
                target.onLiveComponentInit(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onLiveComponentInit", o, e)
            }
        }
        if (o is IAuthClient_onKickOff_EventArgs) {
            try {
                target.onKickOff(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onKickOff", o, e)
            }
        }
    }
}
