/*
 * Routes bus events to the matching handlers of LuckyBagGrabModule. bindEvent stores the module
 * and subscribes to two project events on the default RxBus and four lucky-bag events on the
 * "Live" plugin bus. It keeps every subscription in mSniperDisposableList. Project events go to
 * mProjectConsumer and plugin events to mPluginConsumer. The two consume methods drop events while
 * the invoke flag is false. Otherwise they match the argument's type, call the module's handler
 * and catch any Throwable, which they report to BusEventErrorHandler with a label, so a failing
 * handler's exception does not escape the consumer.
 */
package com.yy.live.module.luckyBag

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.luckybag.event.ShowLuckyBagGrabPageEvent
import com.garvato.core.luckybag.event.ShowLuckyBagResultPageEvent
import com.garvato.core.luckybag.event.UpdateLuckyBagGrabPageEvent
import com.garvato.core.luckybag.event.UpdateLuckyBagResultPageEvent

class `LuckyBagGrabModule$$EventBinder` : EventProxy<LuckyBagGrabModule>() {

    override fun bindEvent(target: LuckyBagGrabModule) {
        // compareAndSet lets a call through only while the flag is false, so repeated onEventBind
        // calls do not add a second set of subscriptions or replace the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java, true).subscribe(mProjectConsumer))
            // The plugin bus is looked up again for each event type. If no "Live" bus exists, or
            // it is not an RxBus, the subscription is skipped without an error, and the module
            // then receives no show or update events of that type.
            if(EventApi.getPluginBus<Any>("Live")!=null&&EventApi.getPluginBus<Any>("Live") is RxBus) mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(ShowLuckyBagGrabPageEvent::class.java, true).subscribe(mPluginConsumer))
            if(EventApi.getPluginBus<Any>("Live")!=null&&EventApi.getPluginBus<Any>("Live") is RxBus) mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(UpdateLuckyBagGrabPageEvent::class.java, true).subscribe(mPluginConsumer))
            if(EventApi.getPluginBus<Any>("Live")!=null&&EventApi.getPluginBus<Any>("Live") is RxBus) mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(ShowLuckyBagResultPageEvent::class.java, true).subscribe(mPluginConsumer))
            if(EventApi.getPluginBus<Any>("Live")!=null&&EventApi.getPluginBus<Any>("Live") is RxBus) mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(UpdateLuckyBagResultPageEvent::class.java, true).subscribe(mPluginConsumer))
        }
    }

    /**
     * Consume plugin event.
     */
    override fun pluginEventConsume(eventArgs: Any?) {
        // Events that arrive while the flag is false are ignored, so the handlers never run for a
        // binder that was not bound.
        if (invoke.get()) {
            if (eventArgs is ShowLuckyBagGrabPageEvent) {
                try {
                    target.onShowGrabPage(eventArgs)
                } catch (e: Throwable) {
                    // The string is only a label for the error report and need not equal the
                    // handler's method name.
                    BusEventErrorHandler.reportError(target,"onShowLuckyBagGrabPageEvent",eventArgs,e)
                }
            }
            if (eventArgs is UpdateLuckyBagGrabPageEvent) {
                try {
                    target.onUpdateGrabPage(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target,"onUpdateLuckyBagGrabPageEvent",eventArgs,e)
                }
            }
            if (eventArgs is ShowLuckyBagResultPageEvent) {
                try {
                    target.onShowResultPage(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target,"onShowLuckyBagResultPageEvent",eventArgs,e)
                }
            }
            if (eventArgs is UpdateLuckyBagResultPageEvent) {
                try {
                    target.onUpdateResultPage(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target,"UpdateLuckyBagResultPageEvent",eventArgs,e)
                }
            }
        }
    }

    /**
     * Consume project event.
     */
    override fun projectEventConsume(eventArgs: Any?) {
        // Same gate as the plugin path: nothing reaches the module unless bindEvent succeeded.
        if (invoke.get()) {
            if (eventArgs is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target,"leaveCurrentChannel",eventArgs,e)
                }
            }
            if (eventArgs is IAuthClient_onKickOff_EventArgs) {
                try {
                    target.onKickOff(eventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target,"onKickOff",eventArgs,e)
                }
            }
        }
    }
}
