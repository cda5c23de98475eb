/*
 * Connects a LuckyBagListController to list-update events on the "Live" plugin bus. bindEvent
 * stores the controller and subscribes, but only if that bus is an RxBus. pluginEventConsume hands
 * each matching event to onListUpdated and reports any exception instead of letting it reach the
 * bus.
 */
package com.yy.mobile.ui.luckybag;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LuckyBagListController$$EventBinder extends EventProxy<LuckyBagListController> {
    @Override
    public void bindEvent(LuckyBagListController o) {
        // The flag lets only the first call register, so a repeated bind returns without adding a
        // second subscription.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }

        this.target = o;

        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(UpdataLuckyBagListEvent.class, true).subscribe(mPluginConsumer));
        }
    }

    @Override
    public void pluginEventConsume(Object eventObj) {
        // Events arriving while the flag is false are dropped.
        if (!invoke.get()) {
            return;
        }

        if (eventObj instanceof UpdataLuckyBagListEvent) {
            try {
                target.onListUpdated(((UpdataLuckyBagListEvent) eventObj));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "updata", eventObj, e);
            }
        }
    }
}
