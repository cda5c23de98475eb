/*
 * Connects a GiftTopTipsViewImpl to the "Live" plugin bus. bindEvent() subscribes once to
 * GiftPanel_UpdateColorGift_Event, and pluginEventConsume() forwards each matching event to the
 * view's onColorGiftItemUpdate(). The shared invoke flag both guards against binding twice and
 * gates delivery.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.tips

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.events.GiftPanel_UpdateColorGift_Event

open class GiftTopTipsViewImplEventBinder : EventProxy<GiftTopTipsViewImpl>() {

    override fun bindEvent(target: GiftTopTipsViewImpl) {
        // compareAndSet makes repeated bindEvent calls on one binder subscribe only once.
        if (this@GiftTopTipsViewImplEventBinder.invoke.compareAndSet(false, true)) {
            this@GiftTopTipsViewImplEventBinder.target = target
            // The subscription is made only when the "Live" bus exists and is an RxBus. Otherwise
            // no events arrive.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) mSniperDisposableList.add(
                (EventApi.getPluginBus<Any>("Live") as RxBus).toObservable(GiftPanel_UpdateColorGift_Event::class.java, true).subscribe(mPluginConsumer)
            )
        }
    }

    @Suppress("WithoutMethodParam")
    override fun pluginEventConsume(sniperTarget: Any?) {
        when (sniperTarget) {
            is GiftPanel_UpdateColorGift_Event -> {
                // Events are dropped whenever the invoke flag is false.
                if (this@GiftTopTipsViewImplEventBinder.invoke.get()) {
                    try {
                        target.onColorGiftItemUpdate(sniperTarget)
                    } catch (sniperThrowable: Throwable) {
                        BusEventErrorHandler.reportError(target, "receiveColorGiftItemUpdate", sniperTarget, sniperThrowable)
                    }
                }
            }
        }
    }
}
