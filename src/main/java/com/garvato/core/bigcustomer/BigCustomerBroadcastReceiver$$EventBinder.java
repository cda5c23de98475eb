/*
 * Binds a BigCustomerBroadcastReceiver to the default RxBus and forwards each
 * BigCustomerTipRspEvent to its showBigCustomerDialog.
 */
package com.garvato.core.bigcustomer;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class BigCustomerBroadcastReceiver$$EventBinder extends EventProxy<BigCustomerBroadcastReceiver> {
    @Override
    public void bindEvent(BigCustomerBroadcastReceiver target) {
        // compareAndSet lets only the first bind subscribe, so repeated calls add no further
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
                mSniperDisposableList.add(RxBus.getDefault().register(com.garvato.core.bigcustomer.BigCustomerTipRspEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events are dropped while the binder is unbound.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof com.garvato.core.bigcustomer.BigCustomerTipRspEvent) {
            try {
                // Errors from the handler are caught and reported with the handler name instead of
                // propagating.
                target.showBigCustomerDialog((com.garvato.core.bigcustomer.BigCustomerTipRspEvent)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onPushBigCustomerDialog", event, e);
            }
            return;
        }
    }
}
