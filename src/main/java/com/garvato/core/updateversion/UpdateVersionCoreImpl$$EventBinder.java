/*
 * Routes three bus event types to an UpdateVersionCoreImpl. bindEvent subscribes one shared
 * consumer to service-connection changes, login success and login failure. projectEventConsume
 * then sends each arriving event, by its type, to the matching handler on the bound target. Any
 * throwable from a handler is reported instead of escaping.
 */
package com.garvato.core.updateversion;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;

public class UpdateVersionCoreImpl$$EventBinder extends EventProxy<UpdateVersionCoreImpl> {
    @Override
    public void bindEvent(UpdateVersionCoreImpl targetObj) {
        // Binding happens only on the first call, while the flag is still false. Later calls leave
        // the target and the subscriptions unchanged, so events are not subscribed twice.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = targetObj;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onSvcConnectChange_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object arg) {
        // Events that arrive while the flag is false are ignored. The type checks are separate ifs
        // rather than else-ifs, and each branch catches its own throwable. A failure in one
        // handler therefore does not stop the checks that follow.
        if (invoke.get()) {
            if (arg instanceof IEntClient_onSvcConnectChange_EventArgs) {
                try {
                    this.target.onSvcConnectChange((IEntClient_onSvcConnectChange_EventArgs) arg);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onSvcConnectChange", arg, throwable);
                }
            }
            if (arg instanceof IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    this.target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) arg);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSuccess", arg, throwable);
                }
            }
            if (arg instanceof IAuthClient_onLoginFail_EventArgs) {
                try {
                    this.target.onLoginFail((IAuthClient_onLoginFail_EventArgs) arg);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginFailed", arg, throwable);
                }
            }
        }
    }
}
