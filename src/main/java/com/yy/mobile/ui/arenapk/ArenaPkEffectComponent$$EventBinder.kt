/*
 * Connects an ArenaPkEffectComponent to the RxBus. bindEvent subscribes one shared consumer to
 * three event types, and projectEventConsume sends each event, by its type, to the matching
 * component method. The subscriptions are collected in mSniperDisposableList. Every handler call
 * is checked against the bound flag and has its own error catch.
 */
package com.yy.mobile.ui.arenapk

import com.yy.android.sniper.api.event.EventProxy
import com.yy.live.module.arenapk.event.ArenaPkEffectEvent
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.liveapi.parkour.InitModel

class `ArenaPkEffectComponent$$EventBinder` : EventProxy<ArenaPkEffectComponent>() {

    override fun bindEvent(target: ArenaPkEffectComponent) {
        // The compare-and-set lets only the first call made while unbound subscribe, so binding
        // again adds no duplicate subscriptions. target is set before any subscription can deliver
        // an event.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(InitModel::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(ArenaPkEffectEvent::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any) {
        // Events that arrive while the flag is false are dropped.
        if (invoke.get()) {
            if (o is InitModel) {
                try {
                    target.handleInitModel(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target, "onInitModelEvent", o, e)
                }
            }
            if (o is ArenaPkEffectEvent) {
                try {
                    target.handleEffectStart(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target, "onEffectStartOrStopEvent", o, e)
                }
            }
            if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target, "onLeaveChannel", o, e)
                }
            }
        }
    }

}
