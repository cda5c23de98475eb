/*
 * Routes stop-gift-PK response events from RxBus to a GiftPkJs instance. bindEvent subscribes once
 * and stores the target, and each matching event is then handed to the target's response handler,
 * with any exception reported rather than propagated.
 */
package com.yy.jsapi.methods.uimodulemethod;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onCallStopGiftPkRsp_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GiftPkJs$$EventBinder extends EventProxy<GiftPkJs> {
    @Override
    public void bindEvent(GiftPkJs target) {
        // compareAndSet makes binding one-shot, so a second call on an already bound binder adds
        // no extra subscription.
        if(!this.invoke.compareAndSet(false, true)) {
            return;
        } else {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onCallStopGiftPkRsp_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object arg) {
        // Events that arrive while invoke is false are dropped.
        if(!this.invoke.get()) {
            return;
        } else if(arg instanceof IAuthClient_onCallStopGiftPkRsp_EventArgs) {
            try {
                this.target.onCallStopGiftPkRsp((IAuthClient_onCallStopGiftPkRsp_EventArgs)arg);
            } catch (Throwable e) {
                // A failure in the handler is reported with the method name and the event instead
                // of being thrown back into RxBus.
                BusEventErrorHandler.reportError(this.target, "onCallStopGiftPkRsp", arg, e);
            }
        }
    }

}
