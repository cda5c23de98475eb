/*
 * Connects a GiftBannerImpl to onGiftUIHide bus events through RxBus and passes each event to its
 * onGiftUIHide method.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.banner

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class GiftBannerImplEventBinder : EventProxy<GiftBannerImpl>() {
    override fun bindEvent(target: GiftBannerImpl) {
        // Only a call that finds invoke false registers the subscription, so repeated binds do not
        // subscribe twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(obj: Any?) {
        // Events that arrive while invoke is false are dropped.
        if (invoke.get()) {
            when (obj) {
                is IGiftUIListener_onGiftUIHide_EventArgs -> {
                    try {
                        target.onGiftUIHide(obj)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "hideGiftComponent", obj, throwable)
                    }
                }
            }
        }
    }
}
