/*
 * Routes phone-bind-state events from the event bus to a BindPhone target through one subscription
 * per binding.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onJsCallBackPhoneBindState_EventArgs;

public class BindPhone$$EventBinder extends EventProxy<BindPhone> {


    @Override
    public void bindEvent(BindPhone target) {
        // compareAndSet lets only the first bindEvent call store the target and subscribe. Later
        // calls leave the existing subscription as it is.
        if (invoke.compareAndSet(false,true)) {
            this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onJsCallBackPhoneBindState_EventArgs.class,true)
                .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events are dropped while the bound flag is false, and events of any other type are
        // ignored.
        if (invoke.get()) {

            if (event instanceof IProfileClient_onJsCallBackPhoneBindState_EventArgs) {
                target.onJsCallBackPhoneBindState(((IProfileClient_onJsCallBackPhoneBindState_EventArgs) event));
            }
        }

    }
}
