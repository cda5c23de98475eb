/*
 * Connects HappySpeedController to RxBus. bindEvent subscribes to the show, hide and kick-off
 * event types and keeps each disposable in mSniperDisposableList. projectEventConsume then routes
 * each arriving event to the matching controller method.
 */
package com.yy.live.module.happyspeed

import com.yy.android.sniper.api.event.EventProxy
import com.yy.live.module.happyspeed.event.HappySpeed_OnHideComponent_EventArgs
import com.yy.live.module.happyspeed.event.HappySpeed_OnShowComponent_EventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class HappySpeedControllerEventBinder : EventProxy<HappySpeedController>() {

    override fun bindEvent(target: HappySpeedController) {
        // compareAndSet lets binding happen only once, so a second bindEvent while bound adds no
        // duplicate subscriptions and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(HappySpeed_OnShowComponent_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(HappySpeed_OnHideComponent_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(busEvent: Any?) {
        // Events are forwarded only while the invoke flag is set.
        if (invoke.get()) {
            if (busEvent is HappySpeed_OnShowComponent_EventArgs) {
                // Each handler call is wrapped, so a throw is reported through
                // BusEventErrorHandler with the method name instead of escaping into the bus
                // subscription.
                try {
                    target.onShowComponent(busEvent)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target, "onShowComponent", busEvent,
                        throwable
                    )
                }
            }
            if (busEvent is HappySpeed_OnHideComponent_EventArgs) {
                try {
                    target.onHideComponent(busEvent)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target, "onHideComponent", busEvent,
                        throwable
                    )
                }
            }
            // Kick-off closes the component through the controller's own hide path.
            if (busEvent is IAuthClient_onKickOff_EventArgs) {
                try {
                    target.onKickOff(busEvent)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(
                        target, "onKickOff", busEvent,
                        throwable
                    )
                }
            }
        }
    }
}
