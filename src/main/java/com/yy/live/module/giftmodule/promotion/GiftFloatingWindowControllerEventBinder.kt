/*
 * Connects GiftFloatingWindowController to the RxBus for four events: free-gift data, login
 * success, leaving the channel and the show-popup request. bindEvent registers the subscriptions,
 * and each event then arrives in projectEventConsume, which forwards it to the matching controller
 * method.
 */
package com.yy.live.module.giftmodule.promotion

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftGet_EventArgs
import com.duowan.mobile.livebasebiz.event.ShowGiftFloatingWindowEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class GiftFloatingWindowControllerEventBinder : EventProxy<GiftFloatingWindowController>() {
    /**
     * compareAndSet lets only the first bind register, so later calls while invoke stays true add
     * no duplicate subscriptions. Every subscription feeds mProjectConsumer and is kept in
     * mSniperDisposableList.
     */
    override fun bindEvent(target: GiftFloatingWindowController?) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register<IGiftClient_onFreeGiftGet_EventArgs>(IGiftClient_onFreeGiftGet_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<IAuthClient_onLoginSucceed_EventArgs>(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<IChannelLinkClient_leaveCurrentChannel_EventArgs>(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<com.duowan.mobile.livebasebiz.event.ShowGiftFloatingWindowEvent>(ShowGiftFloatingWindowEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * Events are dropped unless invoke is set. The type checks are independent ifs, so an event is
     * tested against every type. Each controller call is wrapped so that a Throwable is reported
     * to BusEventErrorHandler with a handler label and the event, instead of propagating into the
     * bus subscription.
     */
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IGiftClient_onFreeGiftGet_EventArgs) {
                try {
                    target.onFreeGiftGet(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onFreeGiftGet", event, e)
                }
            }
            if (event is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSuccess", event, e)
                }
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, e)
                }
            }
            if (event is com.duowan.mobile.livebasebiz.event.ShowGiftFloatingWindowEvent) {
                try {
                    target.onShowGiftFloatingWindowEvent(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onReceiveShowGiftFloatingWindowEvent", event, e)
                }
            }
        }
    }
}
