/*
 * Routes RxBus events to AdvertController. bindEvent subscribes one shared consumer to seven event
 * types, and projectEventConsume casts each event it receives and calls the matching controller
 * handler. The invoke flag guards both steps, so registration happens once and events are dropped
 * while the flag is false. Each handler call is wrapped so that a throw goes to
 * BusEventErrorHandler instead of back to the bus.
 */
package com.yy.live.module.advert

import com.duowan.mobile.entlive.events.IMsgFromClient_EventArgs
import com.duowan.mobile.entlive.events.IPKWebPopComponentClose_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.pk.common.event.OnChannelPkSimpleModeSwitchEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.revenueact.event.OnRevenueActShownEvent
import com.garvato.core.advert.AdvertBcEvent

class AdvertControllerEventBinder : EventProxy<AdvertController>() {

    /**
     * compareAndSet lets only the call that flips invoke from false to true store the target and
     * register; repeat calls do nothing. Each subscription is kept in mSniperDisposableList.
     */
    override fun bindEvent(target: AdvertController?) {
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register<IChannelLinkClient_onJoinChannelSuccess_EventArgs>(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<IChannelLinkClient_leaveCurrentChannel_EventArgs>(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<IMsgFromClient_EventArgs>(IMsgFromClient_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<IPKWebPopComponentClose_EventArgs>(IPKWebPopComponentClose_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<AdvertBcEvent>(AdvertBcEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<OnChannelPkSimpleModeSwitchEvent>(OnChannelPkSimpleModeSwitchEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register<OnRevenueActShownEvent>(OnRevenueActShownEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * Events arriving while invoke is false are ignored. Every type check runs for every event, so
     * an object matching several types reaches each handler in this order.
     */
    override fun projectEventConsume(o: Any?) {
        if (this.invoke.get()) {
            val joinSuccessEvent = o as? IChannelLinkClient_onJoinChannelSuccess_EventArgs
            if (joinSuccessEvent != null) {
                try {
                    target.onJoinChannelSuccess(joinSuccessEvent)
                } catch (e: Throwable) {
                    // The target, the handler name, the event and the error go to
                    // BusEventErrorHandler, so one failing handler does not stop later checks or
                    // later events.
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e)
                }
            }
            val leaveEvent = o as? IChannelLinkClient_leaveCurrentChannel_EventArgs
            if (leaveEvent != null) {
                try {
                    target.onLeaveChannel(leaveEvent)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLeaveChannel", o, e)
                }
            }
            val msgEvent = o as? IMsgFromClient_EventArgs
            if (msgEvent != null) {
                try {
                    target.onReceive(msgEvent)
                } catch (e: Throwable) {
                    // Both onReceive overloads report under the same name; the event object tells
                    // them apart.
                    BusEventErrorHandler.reportError(target, "onReceive", o, e)
                }
            }
            val closeEvent = o as? IPKWebPopComponentClose_EventArgs
            if (closeEvent != null) {
                try {
                    target.onReceive(closeEvent)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onReceive", o, e)
                }
            }
            val advertBcEvent = o as? AdvertBcEvent
            if (advertBcEvent != null) {
                try {
                    target.receiveAdvertBc(advertBcEvent)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "receiveAdvertBc", o, e)
                }
            }
            val simpleModeEvent = o as? OnChannelPkSimpleModeSwitchEvent
            if (simpleModeEvent != null) {
                try {
                    target.onChannelPkSimpleMode(simpleModeEvent)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelPkSimpleMode", o, e)
                }
            }
            val shownEvent = o as? OnRevenueActShownEvent
            if (shownEvent != null) {
                try {
                    target.onActWebVisible(shownEvent)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onActWebVisible", o, e)
                }
            }
        }
    }
}
