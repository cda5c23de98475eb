/*
 * Connects a GiftPanelViewImpl to the "Live" plugin bus. bindEvent subscribes the inherited
 * consumer to seven event types, and pluginEventConsume sends each incoming object by type to the
 * matching handler on the target. An atomic invoke flag guards binding so it happens only once
 * while set, and delivery is checked against the same flag. Exceptions thrown by a handler go to
 * BusEventErrorHandler with a label instead of reaching the bus.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftChildItemClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftChildItemLongClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftItemClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftItemLongPress_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftItemTouch_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftPanelScrollChanged_EventArgs
import com.garvato.core.events.GiftPanel_UpdateGiftNamingInfo_Event

class GiftPanelViewImplEventBinder : EventProxy<GiftPanelViewImpl>() {
    override fun bindEvent(o: GiftPanelViewImpl) {
        // compareAndSet makes repeat calls do nothing while the flag is set, so attaching twice
        // does not subscribe twice; target is stored only on the first call.
        if (invoke.compareAndSet(false, true)) {
            target = o
            // Each registration separately checks that the bus exists and is an RxBus; if not,
            // that event type is simply not subscribed. Every disposable goes into the inherited
            // list for later disposal.
            if ((EventApi.getPluginBus<Any>("Live") != null) && (EventApi.getPluginBus<Any>("Live") is RxBus)) {
                mSniperDisposableList.add(((EventApi.getPluginBus<Any>("Live") as RxBus).register(GiftPanel_UpdateGiftNamingInfo_Event::class.java, true)).subscribe(mPluginConsumer))
            }
            if ((EventApi.getPluginBus<Any>("Live") != null) && (EventApi.getPluginBus<Any>("Live") is RxBus)) {
                mSniperDisposableList.add(((EventApi.getPluginBus<Any>("Live") as RxBus).register(GiftPanel_OnGiftItemTouch_EventArgs::class.java, true)).subscribe(mPluginConsumer))
            }
            if ((EventApi.getPluginBus<Any>("Live") != null) && (EventApi.getPluginBus<Any>("Live") is RxBus)) {
                mSniperDisposableList.add(((EventApi.getPluginBus<Any>("Live") as RxBus).register(GiftPanel_OnGiftItemClick_EventArgs::class.java, true)).subscribe(mPluginConsumer))
            }
            if ((EventApi.getPluginBus<Any>("Live") != null) && (EventApi.getPluginBus<Any>("Live") is RxBus)) {
                mSniperDisposableList.add(((EventApi.getPluginBus<Any>("Live") as RxBus).register(GiftPanel_OnGiftPanelScrollChanged_EventArgs::class.java, true)).subscribe(mPluginConsumer))
            }
            if ((EventApi.getPluginBus<Any>("Live") != null) && (EventApi.getPluginBus<Any>("Live") is RxBus)) {
                mSniperDisposableList.add(((EventApi.getPluginBus<Any>("Live") as RxBus).register(GiftPanel_OnGiftItemLongPress_EventArgs::class.java, true)).subscribe(mPluginConsumer))
            }
            if ((EventApi.getPluginBus<Any>("Live") != null) && (EventApi.getPluginBus<Any>("Live") is RxBus)) {
                mSniperDisposableList.add(((EventApi.getPluginBus<Any>("Live") as RxBus).register(GiftPanel_OnGiftChildItemClick_EventArgs::class.java, true)).subscribe(mPluginConsumer))
            }
            if ((EventApi.getPluginBus<Any>("Live") != null) && (EventApi.getPluginBus<Any>("Live") is RxBus)) {
                mSniperDisposableList.add(((EventApi.getPluginBus<Any>("Live") as RxBus).register(GiftPanel_OnGiftChildItemLongClick_EventArgs::class.java, true)).subscribe(mPluginConsumer))
            }
        }
    }

    /**
     * Events are handled only while the flag is set. Each type is tested with its own if rather
     * than else-if, so an object matching several types would reach each matching handler.
     */
    override fun pluginEventConsume(o: Any?) {
        if (invoke.get()) {
            if (o is GiftPanel_UpdateGiftNamingInfo_Event) {
                // Each handler sits in its own try, so a throwing handler is reported and delivery
                // continues with the remaining type checks.
                try {
                    target.onUpdateGiftNamingInfo(o)
                } catch (e: Throwable) {
                    // Reports the target, a label, the event and the exception; nothing is
                    // rethrown to the bus.
                    BusEventErrorHandler.reportError(target, "receiveUpdateGiftList", o, e)
                }
            }

            if (o is GiftPanel_OnGiftItemTouch_EventArgs) {
                try {
                    target.onGiftItemTouch(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftItemTouch", o, e)
                }
            }
            if (o is GiftPanel_OnGiftItemClick_EventArgs) {
                try {
                    target.onGiftItemClick(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftItemClick", o, e)
                }
            }
            if (o is GiftPanel_OnGiftPanelScrollChanged_EventArgs) {
                try {
                    target.onGiftPanelScrollChanged(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftPanelScrollChanged", o, e)
                }
            }
            if (o is GiftPanel_OnGiftItemLongPress_EventArgs) {
                try {
                    target.onGiftItemLongPress(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftItemLongPress", o, e)
                }
            }
            if (o is GiftPanel_OnGiftChildItemClick_EventArgs) {
                try {
                    target.onGiftChildItemClick(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftChildItemClick", o, e)
                }
            }
            if (o is GiftPanel_OnGiftChildItemLongClick_EventArgs) {
                try {
                    target.onGiftChildItemLongClick(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftChildItemLongClick", o, e)
                }
            }
        }
    }
}
