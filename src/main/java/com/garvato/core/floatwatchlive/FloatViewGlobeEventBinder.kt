/*
 * Routes RxBus events to FloatViewGlobe's handler methods. bindEvent subscribes one shared
 * consumer to seven event types, once per binder, and keeps each subscription in the disposable
 * list. projectEventConsume then matches each arriving event by type and calls the matching method
 * on the target. Each handler call is wrapped, so a thrown error is reported under a fixed label
 * instead of propagating to the bus.
 */
package com.garvato.core.floatwatchlive

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.homepage.OnBottomTabChangeEvent

class `FloatViewGlobe$$EventBinder` : EventProxy<FloatViewGlobe>() {
    override fun bindEvent(target: FloatViewGlobe) {
        // compareAndSet lets only the first bindEvent call set the target and subscribe. Later
        // calls do nothing, so nothing is subscribed twice and a target passed later is ignored.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Every subscription feeds the same mProjectConsumer, so all seven types arrive in
            // projectEventConsume and are told apart there by type.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelError_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(OnFloatViewSwitchEvent::class.java, true).subscribe(mProjectConsumer))
            // These two foreground/background registrations pass an extra true argument that the
            // other registrations do not.
            mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onBack2foreground_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onFore2background_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(OnChannelTimerCloseEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(OnYongModelOpenEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(OnBottomTabChangeEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(eventArgs: Any) {
        // Events that arrive while invoke is false are dropped without calling the target.
        if (invoke.get()) {
            // These are separate ifs, not else-if, so an object matching several types reaches
            // each matching handler, in this order.
            if (eventArgs is IChannelLinkClient_onRequestJoinChannelError_EventArgs) {
                try {
                    target.onRequestJoinChannelError(eventArgs)
                } catch (th: Throwable) {
                    // The label is fixed text and can differ from the method called, e.g.
                    // onJoinChannelError for onRequestJoinChannelError. After a failure is
                    // reported, the remaining type checks still run.
                    BusEventErrorHandler.reportError(target, "onJoinChannelError", eventArgs, th)
                }
            }
            if (eventArgs is OnFloatViewSwitchEvent) {
                try {
                    target.onFloatViewSwitch(eventArgs)
                } catch (th: Throwable) {
                    BusEventErrorHandler.reportError(target, "onFloatViewSwitchEvent", eventArgs, th)
                }
            }
            if (eventArgs is IForeBackgroundClient_onBack2foreground_EventArgs) {
                try {
                    target.onAppForeground(eventArgs)
                } catch (th: Throwable) {
                    BusEventErrorHandler.reportError(target, "onAppForeground", eventArgs, th)
                }
            }
            if (eventArgs is IForeBackgroundClient_onFore2background_EventArgs) {
                try {
                    target.onAppBackground(eventArgs)
                } catch (th: Throwable) {
                    BusEventErrorHandler.reportError(target, "onAppBackground", eventArgs, th)
                }
            }
            if (eventArgs is OnChannelTimerCloseEvent) {
                try {
                    target.onChannelTimerClose(eventArgs)
                } catch (th: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelTimerCloseEvent", eventArgs, th)
                }
            }
            if (eventArgs is OnYongModelOpenEvent) {
                try {
                    target.onYoungModeOpen(eventArgs)
                } catch (th: Throwable) {
                    BusEventErrorHandler.reportError(target, "onYongModelOpenEvent", eventArgs, th)
                }
            }
            if (eventArgs is OnBottomTabChangeEvent) {
                try {
                    target.onBottomTabChange(eventArgs)
                } catch (th: Throwable) {
                    BusEventErrorHandler.reportError(target, "onBottomTabChangeEvent", eventArgs, th)
                }
            }
        }
    }
}
