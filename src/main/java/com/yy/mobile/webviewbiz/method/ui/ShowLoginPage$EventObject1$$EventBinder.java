/*
 * Routes three login events from RxBus to a ShowLoginPage.EventObject1: success, failure and
 * cancel, with no kick-off. bindEvent subscribes once to the three event classes, all feeding the
 * shared mProjectConsumer. projectEventConsume forwards each delivered object to the matching
 * target method while the inherited invoke flag is set.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;

public class ShowLoginPage$EventObject1$$EventBinder extends EventProxy<ShowLoginPage.EventObject1> {

    @Override
    public void bindEvent(ShowLoginPage.EventObject1 target) {
        // compareAndSet keeps binding idempotent. A re-bind from onLoginCancel while the flag is
        // set adds no duplicate subscriptions and keeps the first target.
        if(this.invoke.compareAndSet(false, true)){
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs.class, true).subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginCancel_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }


    @Override
    public void projectEventConsume(Object arg) {
        // Delivery is gated on the invoke flag. An object matching none of the three independent
        // type checks is ignored.
        if(this.invoke.get()){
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
        }
    }
}
