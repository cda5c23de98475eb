/*
 * Routes bus events to the four event handlers of SafeCenterActivity. bindEvent subscribes one
 * shared consumer to four RxBus event types and keeps the disposables in mSniperDisposableList.
 * projectEventConsume then matches each delivered object by type and calls the matching handler on
 * the target. Errors are caught and reported per handler, and delivery depends on the invoke flag
 * that bindEvent sets.
 */
package com.yy.mobile.ui.setting;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onModifyPwdKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IBindStateClient_onQueryBindState_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onBroadcastPhoneBindState_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.event.IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs;

/**
 * EventProxy for com.yy.mobile.ui.setting.SafeCenterActivity
 */
public class SafeCenterActivity$$EventBinder extends EventProxy<SafeCenterActivity> {
    @Override
    public void bindEvent(SafeCenterActivity target) {
        // compareAndSet lets only the first call register. While the flag stays true, later calls
        // neither replace target nor add duplicate subscriptions, so an event is not delivered
        // twice.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onBroadcastPhoneBindState_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onModifyPwdKickOff_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBindStateClient_onQueryBindState_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            
        }
    }


    @Override
    public void projectEventConsume(Object eventArgs) {
        // Dispatches nothing while the flag is false, so no handler runs before bindEvent has set
        // target.
        if (!invoke.get()) {
            return;
        }
        // The checks are separate ifs, not else-if, so an object matching several types reaches
        // each matching handler. Each call has its own try: a throwing handler is reported with
        // its method name and the event, and the remaining checks still run.
        if (eventArgs instanceof IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs) {
            try {
                target.onRequestRealNameVerifyStatus(((IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs) eventArgs));
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onRequestRealNameVerifyStatus", eventArgs, t);
            }
        }
        if (eventArgs instanceof IProfileClient_onBroadcastPhoneBindState_EventArgs) {
            try {
                target.onBroadcastPhoneBindState(((IProfileClient_onBroadcastPhoneBindState_EventArgs) eventArgs));
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onBroadcastPhoneBindState", eventArgs, t);
            }
        }
        if (eventArgs instanceof IAuthClient_onModifyPwdKickOff_EventArgs) {
            try {
                target.onModifyPwdKickOff(((IAuthClient_onModifyPwdKickOff_EventArgs) eventArgs));
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onModifyPwdKickOff", eventArgs, t);
            }
        }
        if (eventArgs instanceof IBindStateClient_onQueryBindState_EventArgs) {
            try {
                target.onQueryBindState(((IBindStateClient_onQueryBindState_EventArgs) eventArgs));
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onQueryBindState", eventArgs, t);
            }
        }
        
    }
}
