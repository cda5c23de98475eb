/*
 * Routes location events from RxBus to a GetLocation. bindEvent subscribes only once, guarded by
 * the invoke flag. projectEventConsume forwards each matching event to onReceiveLocation and hands
 * any exception to BusEventErrorHandler instead of letting it escape.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.foundation.ILocationClient_onReceiveLocation_EventArgs;

public class GetLocation$$EventBinder extends EventProxy<GetLocation> {

    @Override
    public void bindEvent(GetLocation target) {
        // compareAndSet makes repeated binds no-ops while the flag is already true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(ILocationClient_onReceiveLocation_EventArgs.class, true)
                    .subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the flag is false are dropped.
        if (!invoke.get()) return;
        if (event instanceof ILocationClient_onReceiveLocation_EventArgs) {
            try {
                target.onReceiveLocation((ILocationClient_onReceiveLocation_EventArgs) event);
            } catch (Throwable throwable) {
                // The target, method name and event are reported together with the throwable, so
                // one failing event does not affect later ones.
                BusEventErrorHandler.reportError(target, "onReceiveLocation", event, throwable);
            }
        }
    }
}
