/*
 * Connects ShowChatPresenter to RxBus login-success events. bindEvent subscribes and keeps the
 * subscription in the proxy's disposable list, and each event delivered while bound is forwarded
 * to the presenter's onLoginSucceed.
 */
package com.yy.mobile.livebizwrapper.chatinput;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.OnLoginSucceedForRequestCode_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ShowChatPresenter$$EventBinder extends EventProxy<ShowChatPresenter> {
    @Override
    public void bindEvent(ShowChatPresenter target) {
        // compareAndSet lets only the first call subscribe; a repeat call finds the flag set and
        // does nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(OnLoginSucceedForRequestCode_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object mProjectEventArgs) {
        // Events arriving while the flag is clear are ignored. A throwable from the handler is
        // reported with the target, method name and event instead of reaching the bus.
        if (invoke.get()) {
            if (mProjectEventArgs instanceof OnLoginSucceedForRequestCode_EventArgs) {
                try {
                    target.onLoginSucceed((OnLoginSucceedForRequestCode_EventArgs) mProjectEventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", mProjectEventArgs, e);
                }
            }
        }
    }
}
