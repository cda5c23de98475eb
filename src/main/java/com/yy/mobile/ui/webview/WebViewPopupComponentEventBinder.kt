/*
 * Subscribes a WebViewPopupComponent to leave-channel and revenue-activity bus events and forwards
 * each to its matching handler.
 */
package com.yy.mobile.ui.webview

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.revenueact.event.OnRevenueActChangeEvent

class `WebViewPopupComponent$$EventBinder` : EventProxy<WebViewPopupComponent>() {

    override fun bindEvent(target: WebViewPopupComponent?) {
        // The compare-and-set makes repeated bind calls add no duplicate subscriptions while the
        // flag stays set.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(OnRevenueActChangeEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * Events are ignored unless the flag is set. A handler's exception is reported with the event
     * and handler name instead of being thrown back into the bus.
     */
    override fun projectEventConsume(busEventArgs: Any?) {
        if (invoke.get()) {
            if (busEventArgs is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannelEvent(busEventArgs)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", busEventArgs, throwable)
                }
            }
            if (busEventArgs is OnRevenueActChangeEvent) {
                try {
                    target.onRevenueActChangeEvent(busEventArgs)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onOnRevenueActChangeEvent", busEventArgs, throwable)
                }
            }
        }
    }
}
