/*
 * Connects SensitiveWordsCoreImpl to the RxBus connectivity event. Binding subscribes once and
 * stores the target, and each delivered event is type-checked and forwarded to the target's
 * onConnectivityChange while the binder is active.
 */
package com.yy.mobile.plugin.ycloud;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SensitiveWordsCoreImpl$$EventBinder extends EventProxy<SensitiveWordsCoreImpl> {

    @Override
    public void bindEvent(SensitiveWordsCoreImpl target) {
        // compareAndSet makes repeated bindEvent calls register only one subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the invoke flag is false are dropped.
        if (invoke.get()) {
            if (event instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
                try {
                    target.onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onConnectivityChange", event, throwable);
                }
            }
        }
    }
}
