/*
 * Routes detail-user-info events from RxBus to a LainMainLoadingView. bindEvent subscribes once
 * per binding, and projectEventConsume passes matching events to the view's onUserInfoRequested
 * while reporting any exception it throws instead of letting it propagate.
 */
package com.yy.mobile.ui.lianmai;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LainMainLoadingView$$EventBinder extends EventProxy<LainMainLoadingView> {

    @Override
    public void bindEvent(LainMainLoadingView target) {
        // compareAndSet makes a repeated bindEvent a no-op while already bound, so the
        // subscription is not registered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object targetEvent) {
        // Events that arrive while the flag is cleared are dropped.
        if (invoke.get()) {
            if (targetEvent instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    target.onUserInfoRequested((IUserClient_onRequestDetailUserInfo_EventArgs) targetEvent);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", targetEvent, e);
                }
            }
        }
    }
}
