/*
 * Connects LocationCoreImpl to the RxBus connectivity-change event. bindEvent registers one
 * subscription whose consumer feeds projectEventConsume, and that method forwards each matching
 * event to target.onConnectivityChange.
 */
package com.garvato.core.lbs;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LocationCoreImpl$$EventBinder extends EventProxy<LocationCoreImpl> {
    @Override
    public void bindEvent(LocationCoreImpl target) {
        // The compare-and-set makes binding happen once, so a second bindEvent while already bound
        // registers nothing and events are not delivered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive after the bound flag is cleared are dropped. A handler exception is
        // reported rather than propagated to the bus.
        if (!invoke.get()) return;
        if (event instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
            try {
                target.onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs) event);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onConnectivityChange", event, t);
            }
        }
    }
}
