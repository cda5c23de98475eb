/*
 * Delivers help-icon click events from RxBus to a GiftCommonGuideViewImpl. bindEvent subscribes at
 * most once, stores the target and keeps the subscription in the proxy's disposable list. Each
 * event then passes through projectEventConsume to onHelpIconClick.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.commonguide

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.gift.event.IGiftClient_OnHelpIconClick_EventArgs

open class GiftCommonGuideViewImplEventBinder : EventProxy<GiftCommonGuideViewImpl>() {
    override fun bindEvent(target: GiftCommonGuideViewImpl?) {
        // Only the call that flips invoke from false to true registers, so repeated binds never
        // add duplicate subscriptions.
        if (!this.invoke.compareAndSet(false, true)) {
            return
        }
        this.target = target
        mSniperDisposableList.add(
            RxBus.getDefault().register(IGiftClient_OnHelpIconClick_EventArgs::class.java, true)
                .subscribe(mProjectConsumer)
        )
    }

    override fun projectEventConsume(event: Any?) {
        // Events arriving while invoke is false are dropped; a throwing handler is reported
        // instead of being passed back to the bus.
        if (invoke.get()) {
            when (event) {
                is IGiftClient_OnHelpIconClick_EventArgs -> try {
                    target.onHelpIconClick(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onIGiftClientOnHelpIconClickEventArgs",
                        event,
                        e
                    )
                }
            }
        }
    }
}
