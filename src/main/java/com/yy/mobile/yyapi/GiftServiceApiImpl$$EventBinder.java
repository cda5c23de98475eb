/*
 * Subscribes one GiftServiceApiImpl to two gift-config event types on the "Live" plugin bus and
 * forwards each event it receives to the matching handler on that target. bindEvent runs its
 * registration once, guarded by the invoke flag, and keeps each subscription in
 * mSniperDisposableList. pluginEventConsume dispatches by event type and sends any handler failure
 * to BusEventErrorHandler instead of letting it escape.
 */
package com.yy.mobile.yyapi;

import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GiftServiceApiImpl$$EventBinder extends EventProxy<GiftServiceApiImpl> {
    @Override
    public void bindEvent(GiftServiceApiImpl target) {
        // compareAndSet lets only the first call register and set target; a later call, even with
        // a different target, changes nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // If the "Live" bus is missing or is not an RxBus, registration is skipped without any
            // error, and the target then receives none of these events.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live"))
                    .register(IGiftClient_onGiftConfigGet_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live"))
                    .register(IGiftClient_onGiftConfigUpdate_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events are ignored unless the invoke flag is set.
        if (invoke.get()) {
            // The two type checks are separate ifs, and each event class gets its own try block
            // and error label.
            if (event instanceof IGiftClient_onGiftConfigGet_EventArgs) {
                try {
                    target.onGiftConfigGetEvent(((IGiftClient_onGiftConfigGet_EventArgs)event));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onGiftConfigGet", event, e);
                }
            }
            if (event instanceof IGiftClient_onGiftConfigUpdate_EventArgs) {
                try {
                    target.onGiftConfigUpdateEvent(((IGiftClient_onGiftConfigUpdate_EventArgs)event));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onGiftConfigUpdate", event, e);
                }
            }
        }
    }
}
