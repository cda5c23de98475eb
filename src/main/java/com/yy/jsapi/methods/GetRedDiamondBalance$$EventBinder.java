/*
 * Connects a GetRedDiamondBalance instance to the RxBus event that carries red diamond query
 * results. bindEvent stores the target and registers one subscription, and projectEventConsume
 * forwards matching events to the target's onQueryRedDiamondAmount.
 */
package com.yy.jsapi.methods;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryRedDiamondAmount_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GetRedDiamondBalance$$EventBinder extends EventProxy<GetRedDiamondBalance> {
    @Override
    public void bindEvent(GetRedDiamondBalance target) {
        // compareAndSet makes only the first bind register a subscription; later calls leave the
        // existing target and subscription untouched while the flag stays true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IPayClient_onQueryRedDiamondAmount_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object sender) {
        // Events are forwarded only while the bound flag is true, and only when they are of the
        // red diamond event type.
        if (invoke.get()) {
            if (sender instanceof IPayClient_onQueryRedDiamondAmount_EventArgs) {
                try {
                    target.onQueryRedDiamondAmount((IPayClient_onQueryRedDiamondAmount_EventArgs) sender);
                } catch (Throwable throwable) {
                    // Exceptions thrown by the handler are reported here instead of propagating
                    // into the bus stream.
                    BusEventErrorHandler.reportError(target, "onQueryRedDiamondAmount", sender, throwable);
                }
            }
        }
    }
}
