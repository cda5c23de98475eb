/*
 * Subscribes a LivePluginPayCoreImpl to WxQQRechargeResultEvent on RxBus and forwards each such
 * event to its onWxPayResult.
 */
package com.garvato.core.pay;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LivePluginPayCoreImplEventBinder extends EventProxy<LivePluginPayCoreImpl> {

    @Override
    public void bindEvent(LivePluginPayCoreImpl target) {
        // compareAndSet lets only the first bind register and set the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(WxQQRechargeResultEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object data) {
        // Events arriving after the flag is cleared are dropped, and a throw from onWxPayResult is
        // reported rather than rethrown.
        if (!invoke.get()) {
            return;
        }
        if (data instanceof WxQQRechargeResultEvent) {
            try {
                this.target.onWxPayResult((WxQQRechargeResultEvent) data);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onWxPayResult", data, e);
            }
        }
    }
}
