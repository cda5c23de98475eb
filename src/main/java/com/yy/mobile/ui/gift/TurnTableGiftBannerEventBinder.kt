/*
 * Forwards close-window bus events to one TurnTableGiftBanner. bindEvent subscribes once, and
 * projectEventConsume calls onCloseActWindow while the binder is active, reporting any exception
 * instead of rethrowing it.
 */
package com.yy.mobile.ui.gift

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class TurnTableGiftBannerEventBinder : EventProxy<TurnTableGiftBanner>() {
    override fun bindEvent(target: TurnTableGiftBanner) {
        // compareAndSet makes repeated binds no-ops while already bound.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(busEventArgs: Any?) {
        // Events that arrive once invoke is false are dropped.
        if (invoke.get()) {
            if (busEventArgs is IWebViewClient_closeActWindow_EventArgs) {
                try {
                    target.onCloseActWindow(busEventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "closeActWindow", busEventArgs, e)
                }
            }
        }
    }
}
