/*
 * Routes bus events to a FirstRechargeCoreImpl. bindEvent subscribes once to login-success and
 * recharge events, and projectEventConsume dispatches each event by its type to the matching
 * target method. Anything thrown by the target is reported through BusEventErrorHandler instead of
 * reaching the bus.
 */
package com.yy.mobile.ui.firstrecharge.core;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.pay.RechargeEvent;

public class FirstRechargeCoreImpl$$EventBinder extends EventProxy<FirstRechargeCoreImpl> {

    @Override
    public void bindEvent(FirstRechargeCoreImpl target) {
		// compareAndSet turns repeated bindEvent calls into no-ops, so the two subscriptions are
		// never added twice.
		if (invoke.compareAndSet(false, true)) {
			this.target = target;
			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(RechargeEvent.class, true).subscribe(mProjectConsumer));
		}
    }

    @Override
    public void projectEventConsume(Object event) {
		// Events are dropped while the binder is not in the bound state.
		if (invoke.get()) {
			if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
				try {
					target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target, "onLoginSucceed", event, throwable);
				}
			}
			if (event instanceof RechargeEvent) {
				try {
					target.onRechargeEvent((RechargeEvent) event);
				} catch (Throwable throwable) {
					BusEventErrorHandler.reportError(target, "onRechargeEvent", event, throwable);
				}
			}
		}
    }

}
