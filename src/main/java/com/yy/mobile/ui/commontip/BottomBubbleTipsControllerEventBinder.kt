/*
 * Connects a BottomBubbleTipsController to its events. bindEvent subscribes to the leave-channel
 * and portrait menu-layout events on the default RxBus and, when present, to the tip event on the
 * "Live" plugin bus, keeping each subscription in the inherited disposable list. Incoming values
 * reach the consume methods, which check the invoke flag and the value's type before calling the
 * matching controller method. Any throwable from a handler goes to BusEventErrorHandler with that
 * handler's name instead of reaching the bus.
 */
package com.yy.mobile.ui.commontip

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.entlive.client.bottomtoolbar.MenuViewPortraitLayoutChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.usergrowntask.event.BottomBubbleTipsEvent

open class BottomBubbleTipsControllerEventBinder :
    EventProxy<BottomBubbleTipsController>() {
    override fun bindEvent(t: BottomBubbleTipsController) {
        // The flag makes registration happen once, so a second call while it is set returns
        // without adding duplicate subscriptions.
        if (!invoke.compareAndSet(false, true)) return
        target = t
        mSniperDisposableList.add(
            RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                .subscribe(mProjectConsumer)
        )
        mSniperDisposableList.add(
            RxBus.getDefault().register(MenuViewPortraitLayoutChangeEvent::class.java, true)
                .subscribe(mProjectConsumer)
        )
        // Without a "Live" plugin bus that is an RxBus, tip events are not received, and only the
        // controller's initData path can show a tip.
        if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
            mSniperDisposableList.add(
                (EventApi.getPluginBus<Any>("Live") as RxBus).register(
                    BottomBubbleTipsEvent::class.java,
                    true
                )
                    .subscribe(mPluginConsumer)
            )
        }
    }

    override fun pluginEventConsume(value: Any?) {
        // Values that arrive while the flag is cleared are ignored.
        if (invoke.get()) {
            if (value is BottomBubbleTipsEvent) {
                try {
                    target.showBottomBubbleTips(value)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "showBottomBubbleTips",
                        value,
                        e
                    )
                }
            }

        }
    }

    override fun projectEventConsume(value: Any?) {
        if (invoke.get()) {
            if (value is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                // Each handler has its own try, so a failure is reported under that handler's
                // method name and does not stop the other type check.
                try {
                    target.leaveCurrentChannel(value)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "leaveCurrentChannel",
                        value,
                        e
                    )
                }
            }
            if (value is MenuViewPortraitLayoutChangeEvent) {
                try {
                    target.onMenuViewPortraitLayoutChangeEvent(value)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onMenuViewPortraitLayoutChangeEvent",
                        value,
                        e
                    )
                }
            }
        }
    }
}
