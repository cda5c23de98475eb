/*
 * Connects a LiveNoticeController to the RxBus. bindEvent subscribes one shared consumer to four
 * event types: login success, logout, kick-off and time config. It keeps each subscription in the
 * disposable list. projectEventConsume sends each incoming event to the matching controller method
 * according to its type. The invoke flag lets binding happen at most once per binder, and events
 * are ignored while that flag is false.
 */
package com.yy.mobile.ui.home;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ILivePushClient_onGetTimeConfig_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LiveNoticeController$$EventBinder extends EventProxy<LiveNoticeController> {
    @Override
    public void bindEvent(LiveNoticeController target) {
        // compareAndSet turns a second bindEvent call into a no-op, so one binder never registers
        // the same subscriptions twice.
        if (!invoke.compareAndSet(false, true))
            return;
        this.target = target;

        // Each subscription is stored so it can be disposed later. All four feed the same
        // consumer, and the type checks below dispatch them.
        mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(this.mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(this.mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(this.mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ILivePushClient_onGetTimeConfig_EventArgs.class, true).subscribe(this.mProjectConsumer));
    }

    @Override
    public void projectEventConsume(Object event) {

        // Events that arrive while the binder is not marked as bound are dropped before they reach
        // the target.
        if ((!invoke.get()))
            return;

        if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
            // Each handler runs in its own try block. A failure is reported with the handler's
            // name and the event, and does not escape into the bus subscription.
            try {
                target.onLoginSucceed(((IAuthClient_onLoginSucceed_EventArgs) event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onLoginSucceed", event, throwable);
            }
        }

        if (event instanceof IAuthClient_onLogout_EventArgs) {
            try {
                target.onLogout(((IAuthClient_onLogout_EventArgs) event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onLogout", event, throwable);
            }
        }

        if (event instanceof IAuthClient_onKickOff_EventArgs) {
            try {
                target.onKickOff(((IAuthClient_onKickOff_EventArgs) event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onKickOff", event, throwable);
            }
        }

        if (event instanceof ILivePushClient_onGetTimeConfig_EventArgs) {
            // A non-numeric config value makes onGetTimeConfig throw from Integer.parseInt, and
            // that is reported here.
            try {
                target.onGetTimeConfig(((ILivePushClient_onGetTimeConfig_EventArgs) event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onGetTimeConfig", event, throwable);
            }
        }

    }
}
