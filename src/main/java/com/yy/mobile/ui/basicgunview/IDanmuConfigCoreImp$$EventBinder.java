/*
 * Connects IDanmuConfigCoreImp to connectivity-change events on the default RxBus. bindEvent
 * stores the target and subscribes only on its first call, guarded by compareAndSet on invoke.
 * While bound, projectEventConsume forwards each matching event to the target's
 * onConnectivityChange. Any exception it throws goes to BusEventErrorHandler instead of escaping
 * the consumer.
 */
package com.yy.mobile.ui.basicgunview;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class IDanmuConfigCoreImp$$EventBinder extends EventProxy<IDanmuConfigCoreImp> {
    public IDanmuConfigCoreImp$$EventBinder() {
    }

    public void bindEvent(IDanmuConfigCoreImp o) {
        if (this.invoke.compareAndSet(false, true)) {
            this.target = o;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }

    }

    public void projectEventConsume(Object o) {
        if (this.invoke.get()) {
            if (o instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
                try {
                    this.target.onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onConnectivityChange", o, e);
                }
            }

        }
    }
}
