/*
 * Connects an EventObject1 to RxBus login-success events: bindEvent registers once, and
 * projectEventConsume forwards each IAuthClient_onLoginSucceed_EventArgs to onLoginSucceed while
 * invoke is set, passing any thrown error to BusEventErrorHandler instead of letting it escape.
 */
package com.yy.mobile.plugin;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SmallInitializer$EventObject1$$EventBinder extends EventProxy<SmallInitializer.EventObject1> {

    @Override
    public void bindEvent(SmallInitializer.EventObject1 target) {
        // compareAndSet lets only the first bindEvent call store the target and subscribe.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }

    }

    @Override
    public void projectEventConsume(Object event) {
        if(this.invoke.get()) {
            if(event instanceof IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    this.target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onLoginSucceed", event, e);
                }
            }

        }
    }
}
