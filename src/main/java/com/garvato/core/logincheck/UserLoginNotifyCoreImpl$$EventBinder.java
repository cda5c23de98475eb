/*
 * Connects UserLoginNotifyCoreImpl to the RxBus. bindEvent subscribes the inherited consumer to
 * IEntClient_onSvcConnectChange_EventArgs, and projectEventConsume routes each matching event to
 * the target's onSvcConnectChange.
 */
package com.garvato.core.logincheck;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;

public class UserLoginNotifyCoreImpl$$EventBinder extends EventProxy<UserLoginNotifyCoreImpl> {
    @Override
    public void bindEvent(UserLoginNotifyCoreImpl target) {
        // compareAndSet lets binding happen only once, so a second bindEvent call adds no second
        // subscription.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onSvcConnectChange_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
        }

    }

    @Override
    public void projectEventConsume(Object event) {
        if (this.invoke.get()) {
            if (event instanceof IEntClient_onSvcConnectChange_EventArgs) {
                try {
                    this.target.onSvcConnectChange((IEntClient_onSvcConnectChange_EventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(this.target, "onSvcConnectChange", event, throwable);
                }
            }

        }
    }
}
