/*
 * Subscribes a GiftPanelComponent to three gift-panel events on the Live plugin bus and dispatches
 * each received event to the matching handler method. bindEvent registers through the invoke flag
 * and stores each subscription in mSniperDisposableList. pluginEventConsume delivers only while
 * invoke is set and reports handler exceptions through BusEventErrorHandler instead of rethrowing
 * them.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.component

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.events.GiftPanel_UpdateColorGift_Event
import com.garvato.core.events.GiftPanel_UpdateGiftItemNamingUi_Event
import com.garvato.core.events.GiftPanel_UpdateGiftList_Event

class GiftPanelComponentEventBinder : EventProxy<GiftPanelComponent>() {
    override fun bindEvent(target: GiftPanelComponent) {
        // compareAndSet means a second bindEvent on the same binder registers nothing while invoke
        // stays true, so repeated onEventBind calls don't duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each registration is skipped when the Live bus is absent or is not an RxBus; all
            // three subscriptions feed mPluginConsumer.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(
                    GiftPanel_UpdateColorGift_Event::class.java, true
                ).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(
                    GiftPanel_UpdateGiftList_Event::class.java, true
                ).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(
                    GiftPanel_UpdateGiftItemNamingUi_Event::class.java, true
                ).subscribe(mPluginConsumer))
            }
        }
    }

    override fun pluginEventConsume(it: Any?) {
        if (invoke.get()) {
            // Each event type is checked on its own, and a handler's exception is caught and
            // reported so it does not propagate out of the consumer.
            if (it is GiftPanel_UpdateColorGift_Event) {
                try {
                    target.onUpdateColorGift(it)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "receiveUpdateGiftList", it, e)
                }
            }
            if (it is GiftPanel_UpdateGiftList_Event) {
                try {
                    target.onUpdateGiftList(it)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "receiveUpdateGiftList", it, e)
                }
            }
            if (it is GiftPanel_UpdateGiftItemNamingUi_Event) {
                try {
                    target.onUpdateGiftItemNaming(it)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "receiveUpdateGiftList", it, e)
                }
            }
        }
    }
}
