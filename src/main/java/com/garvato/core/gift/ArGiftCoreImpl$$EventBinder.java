/*
 * Subscribes an ArGiftCoreImpl to paid-gift broadcast events on the "Live" plugin bus.
 * pluginEventConsume passes each such event to the target's onPaidGiftSendBroadcast. bindEvent
 * must run first, because pluginEventConsume drops every event while the invoke flag is unset.
 */
package com.garvato.core.gift;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * Routes plugin bus events to {@link ArGiftCoreImpl}.
 *
 * @see EventProxy
 */
public class ArGiftCoreImpl$$EventBinder extends EventProxy<ArGiftCoreImpl> {
    @Override
    public void bindEvent(ArGiftCoreImpl finder) {
        // The compare-and-set lets only the first call through, so repeated binds keep the first
        // target and add no second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = finder;
            // The subscription is made only when the Live bus exists and is an RxBus; otherwise
            // the binder is marked bound but receives nothing.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IGiftClient_onPaidGiftSendBroadcast_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void pluginEventConsume(Object event) {
        if (invoke.get()) {
            do {
                // Events of any other type fall through the single-pass loop and are ignored.
                if (event instanceof IGiftClient_onPaidGiftSendBroadcast_EventArgs) {
                    try {
                        target.onPaidGiftSendBroadcast((IGiftClient_onPaidGiftSendBroadcast_EventArgs) event);
                    } catch (Throwable throwable) {
                        // A handler exception is reported here rather than thrown back to the bus.
                        BusEventErrorHandler.reportError(target, "onPaidGiftSendBroadcast", event, throwable);
                    }
                    break;
                }
            } while (false);
        }
    }
}
