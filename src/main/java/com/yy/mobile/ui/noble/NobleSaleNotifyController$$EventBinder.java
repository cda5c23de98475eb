/*
 * Subscribes a NobleSaleNotifyController once to commission-warning events on the default RxBus
 * and forwards each one to onSaleNotifyEvent. A thrown error is passed to BusEventErrorHandler
 * instead of reaching the bus.
 */
package com.yy.mobile.ui.noble;

import com.duowan.mobile.entlive.events.IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class NobleSaleNotifyController$$EventBinder extends EventProxy<NobleSaleNotifyController> {
    @Override
    public void bindEvent(NobleSaleNotifyController target) {
        // Only the call that flips invoke from false to true subscribes, so a repeated bind adds
        // no second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object eventArgs) {
        // Events that arrive while invoke is false are ignored.
        if (invoke.get()) {
            if (eventArgs instanceof IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs) {
                try {
                    target.onSaleNotifyEvent((IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs) eventArgs);
                } catch (Throwable cause) {
                    BusEventErrorHandler.reportError(target, "onSaleNobelCommissionWarn", eventArgs, cause);
                }
            }
        }
    }
}
