/*
 * Subscribes an IpV6AbTest to login-success events on the default RxBus and forwards each event to
 * its onLoginSuccess.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.abtest;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class IpV6AbTest$$EventBinder extends EventProxy<IpV6AbTest> {
	@Override
	public void bindEvent(IpV6AbTest objTarget) {
		// compareAndSet lets only the first bindEvent subscribe; later calls keep the first target
		// and subscription.
		if (invoke.compareAndSet(false, true)) {
			this.target = objTarget;
			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
		}
	}

	@Override
	public void projectEventConsume(Object obj) {
		// Events are handled only while the bound flag is set.
		if (invoke.get()) {
			if (obj instanceof IAuthClient_onLoginSucceed_EventArgs) {
				try {
					target.onLoginSuccess(((IAuthClient_onLoginSucceed_EventArgs) obj));
				} catch (Throwable th) {
					BusEventErrorHandler.reportError(target, "onLoginSuccess", obj, th);
				}
			}
		}
	}
}
