/*
 * Routes service-connection-change events from RxBus to DontDisturbCoreImpl.onSvcConnectChange:
 * bindEvent stores the target and subscribes, and projectEventConsume filters and forwards each
 * event, reporting handler errors instead of letting them escape the subscription.
 */
package com.garvato.core.setting;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;

public class DontDisturbCoreImpl$$EventBinder extends EventProxy<DontDisturbCoreImpl> {
    @Override
    public void bindEvent(DontDisturbCoreImpl object) {
        // compareAndSet lets only the first call register; repeat calls while invoke is true add
        // no second subscription.
        if (invoke.compareAndSet(false, true)) {
            target = object;
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onSvcConnectChange_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object arg) {
        if (invoke.get() && arg instanceof IEntClient_onSvcConnectChange_EventArgs) {
            IEntClient_onSvcConnectChange_EventArgs in = (IEntClient_onSvcConnectChange_EventArgs) arg;
            try {
                target.onSvcConnectChange(in);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onSvcConnectChange", arg, e);
            }
        }
    }
}
