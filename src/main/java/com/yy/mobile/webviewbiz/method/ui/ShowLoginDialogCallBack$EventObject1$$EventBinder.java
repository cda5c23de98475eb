/*
 * Routes four login-related events from RxBus to a ShowLoginDialogCallBack.EventObject1. bindEvent
 * subscribes once to login success, failure, cancel and kick-off, and sends all four subscriptions
 * to the shared mProjectConsumer. projectEventConsume then passes each delivered object to the
 * target method that matches its type. The invoke flag, inherited from EventProxy, both blocks
 * duplicate subscription and gates delivery to the target.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;

public class ShowLoginDialogCallBack$EventObject1$$EventBinder extends EventProxy<ShowLoginDialogCallBack.EventObject1> {

    @Override
    public void bindEvent(ShowLoginDialogCallBack.EventObject1 target) {
        // compareAndSet makes binding idempotent. A second bindEvent call while the flag is set,
        // such as the re-bind from the cancel or kick-off handler, adds no duplicate subscriptions
        // and keeps the first target.
        if(this.invoke.compareAndSet(false, true)){
            this.target = target;
            // Each subscription's Disposable is collected in mSniperDisposableList, so it stays
            // reachable after this method returns.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs.class, true).subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginCancel_EventArgs.class, true).subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }


    @Override
    public void projectEventConsume(Object arg) {
        // Nothing reaches the target unless the invoke flag is set.
        if(this.invoke.get()){
            // The type checks are separate ifs rather than else-if. An object matching none of the
            // four classes is ignored.
            if(arg instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs)
                target.onLoginSucceed(
                    (com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs)arg
                );
            if(arg instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs)
                target.onLoginFail(
                    (com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs)arg
                );
            if(arg instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs)
                target.onLoginCancel(
                    (com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs)arg
                );
            if(arg instanceof com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs)
                target.onKickOff(
                    (com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs)arg
                );
        }
    }
}
